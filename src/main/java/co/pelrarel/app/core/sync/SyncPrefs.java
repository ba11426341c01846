/*
 * Stores the time of the last server sync in a private "sync" SharedPreferences file as a UTC
 * timestamp string and reads it back as a Date. The getter returns null when nothing is stored or
 * the text does not parse.
 */
package co.pelrarel.app.core.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Named;

public class SyncPrefs {
  /**
   * One formatter, fixed to UTC by the static block, both writes and parses the value, so the zone
   * offset in stored text always comes out as +0000.
   */
  private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");

  static {
    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  private final SharedPreferences prefs;

  @Inject
  public SyncPrefs(@Named("application") Context context) {
    this.prefs = context.getSharedPreferences("sync", Context.MODE_PRIVATE);
  }

  @Nullable
  public Date getLastServerSyncDate() {
    Date lastServerSyncDate = null;
    try {
      String lastSyncDateString = prefs.getString("last_server_sync_date", "");
      lastServerSyncDate = formatter.parse(lastSyncDateString);
    } catch (ParseException e) {
      // ignore
    }
    return lastServerSyncDate;
  }

  public void setLastServerSyncDate(Date date) {
    String serverNow = formatter.format(date);
    prefs.edit().putString("last_server_sync_date", serverNow).commit();
  }
}
