/*
 * Binds the backup/restore layout views to the dialog fragment's fields. inject first runs the
 * MaterialDialogFragment binder on the same target and source, then looks up five views by id and
 * casts each one to its field's type. reset clears the superclass fields and then the same five
 * fields, so the fragment holds no views once its layout is gone.
 */
package co.pelrarel.app.ui.settings;

import android.view.View;

import butterknife.ButterKnife;

public class BackupRestoreDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.settings.BackupRestoreDialogFragment target, Object source) {
    co.pelrarel.app.ui.view.MaterialDialogFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails when source has no view with this id; the quoted text names the field
    // in that failure message.
    view = finder.findRequiredView(source, co.pelrarel.app.R.id.backuprestore_viewflipper, "field 'viewFlipper'");
    target.viewFlipper = (android.widget.ViewFlipper) view;
    view = finder.findRequiredView(source, co.pelrarel.app.R.id.backuprestore_default_text, "field 'defaultText'");
    target.defaultText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, co.pelrarel.app.R.id.backuprestore_progress_text, "field 'progressText'");
    target.progressText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, co.pelrarel.app.R.id.backuprestore_progress_bar, "field 'progressBar'");
    target.progressBar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, co.pelrarel.app.R.id.backuprestore_finished_text, "field 'finishedText'");
    target.finishedText = (android.widget.TextView) view;
  }

  public static void reset(co.pelrarel.app.ui.settings.BackupRestoreDialogFragment target) {
    co.pelrarel.app.ui.view.MaterialDialogFragment$$ViewInjector.reset(target);
    target.viewFlipper = null;
    target.defaultText = null;
    target.progressText = null;
    target.progressBar = null;
    target.finishedText = null;
  }
}
