/*
 * Event types posted on an Otto Bus to report backup and restore state: success and cancel
 * markers, a HasBackup answer that carries either a result or an error, progress percentages, and
 * an error wrapper that can give a localized message.
 */
package co.pelrarel.app.core.sync.backup;

import android.content.Context;

import co.pelrarel.app.core.sync.exception.LocalizableException;

public class BackupEvents {
  public static class OnCancel {}

  public static class OnBackupSuccess extends BackupEvents.OnSuccess {}

  public static class OnRestoreSuccess extends BackupEvents.OnSuccess {}

  public static class OnSuccess {}

  /**
   * Each constructor sets one field and leaves the other null, so hasBackup() returns null for an
   * error event.
   */
  public static class HasBackup {
    final Boolean hasBackup;
    final Throwable error;

    public HasBackup(Throwable error) {
      this.error = error;
      hasBackup = null;
    }

    public HasBackup(Boolean hasBackup) {
      this.hasBackup = hasBackup;
      this.error = null;
    }

    public Boolean hasError() {
      return error != null;
    }

    public Throwable getError() {
      return error;
    }

    public Boolean hasBackup() {
      return hasBackup;
    }
  }

  public static class OnProgress {
    private int percentDone;

    public OnProgress(int percentDone) {
      this.percentDone = percentDone;
    }

    public int getPercentDone() {
      return percentDone;
    }
  }

  public static class OnError {
    private Exception ex;

    public OnError(Exception ex) {
      this.ex = ex;
    }

    public Exception getException() {
      return ex;
    }

    public String getLocalizedMessage(Context ctx) {
      // A LocalizableException gets the Context to build its message; any other exception uses its
      // own localized message.
      if (ex != null && ex instanceof LocalizableException) {
        return ((LocalizableException) ex).getLocalizedMessage(ctx);
      }
      return getException().getLocalizedMessage();
    }
  }
}
