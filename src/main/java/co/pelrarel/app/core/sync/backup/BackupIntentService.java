/*
 * Runs backup and restore requests one at a time on the IntentService worker thread, choosing
 * between them by the Intent action that startBackup or startRestore sets. onCreate injects the
 * Bus, UserInfos and DbInitializer from the application's object graph and registers the service
 * on the bus. The service can then post progress, success and error events, and its producer
 * answers new subscribers with the last backup progress. Each operation also shows its progress in
 * a system notification, and onDestroy unregisters the service from the bus.
 */
package co.pelrarel.app.core.sync.backup;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import co.pelrarel.app.MDTracker;
import co.pelrarel.app.PelraRelApplication;
import co.pelrarel.app.R;
import co.pelrarel.app.UserInfos;
import co.pelrarel.app.model.migration.DbInitializer;

import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.ThreadEnforcer;

import dagger.ObjectGraph;

import javax.inject.Inject;

/**
 * An {@link android.app.IntentService} subclass for handling asynchronous task requests in a
 * service on a separate handler thread.
 */
public class BackupIntentService extends IntentService {

    @Inject
    Bus bus;
    @Inject
    UserInfos userInfos;
    @Inject
    DbInitializer dbInitializer;

    private static final String ACTION_BACKUP = "co.pelrarel.app.core.sync.backup.action.BACKUP";
    private static final String ACTION_RESTORE = "co.pelrarel.app.core.sync.backup.action.RESTORE";

    private ObjectGraph objectGraph;
    /**
     * Backup progress in percent, where -1 means no backup is running. doBackup sets it to 0 at
     * the start, then to each reported percentage, and back to -1 on success or error. Restore
     * never changes it.
     */
    private int progress = -1;

    public BackupIntentService() {
        super("BackupIntentService");
    }

    /**
     * Starts this service to perform action Backup. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startBackup(Context context) {
        Intent intent = new Intent(context, BackupIntentService.class);
        intent.setAction(ACTION_BACKUP);
        context.startService(intent);
    }

    /**
     * Starts this service to perform action Restore. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startRestore(Context context) {
        Intent intent = new Intent(context, BackupIntentService.class);
        intent.setAction(ACTION_RESTORE);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Injection has to come before register, since bus is null until objectGraph.inject fills
        // it.
        objectGraph = ((PelraRelApplication) getApplication()).getObjectGraph();
        objectGraph.inject(this);

        // Registering makes produceOnProgress available, so a subscriber that registers later gets
        // the current progress at once instead of waiting for the next posted event.
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or an action other than the two constants, is ignored, and the worker
        // thread moves on to the next queued request.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_BACKUP.equals(action)) {
                doBackup();
            } else if (ACTION_RESTORE.equals(action)) {
                doRestore();
            }
        }
    }

    @Produce
    public BackupEvents.OnProgress produceOnProgress() {
        return new BackupEvents.OnProgress(progress);
    }

    private void doBackup() {
        MDTracker.doBackup();

        final NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle("PelraRel Backup")
                .setContentText("Backup in progress")
                .setSmallIcon(R.drawable.ic_logo);

        ThreadEnforcer.ANY.enforce(bus);

        // Posting 0 before any transfer lets listeners show the backup as started before the first
        // chunk is reported.
        progress = 0;
        bus.post(new BackupEvents.OnProgress(progress));

        Backup backup = new Backup(getApplicationContext());
        backup.doBackup(new Backup.TransferCallback() {
            @Override
            public void onProgress(Integer percentDone) {
                // The field is updated first so that a subscriber registering between posts gets
                // the same percentage from the producer. Every update reuses notification id 1 and
                // replaces the previous bar; for example, percentDone 40 shows a bar at 40 of 100.
                progress = percentDone;
                bus.post(new BackupEvents.OnProgress(progress));

                mBuilder.setProgress(100, progress, false);
                mNotifyManager.notify(1, mBuilder.build());
            }

            @Override
            public void onDone() {
                progress = -1;
                // Stored before the event, whose subscribers (the settings' status line) read it.
                userInfos.setLastBackup(System.currentTimeMillis());
                bus.post(new BackupEvents.OnBackupSuccess());

                // setProgress(0, 0, false) removes the progress bar and leaves only the finished
                // text.
                mBuilder.setContentText(getText(R.string.dialog_backup_finished_message))
                        .setProgress(0, 0, false);
                mNotifyManager.notify(1, mBuilder.build());
            }

            @Override
            public void onError(Exception ex) {
                progress = -1;
                bus.post(new BackupEvents.OnError(ex));

                // The error message replaces the text in the same notification, and the bar is
                // cleared.
                mBuilder.setContentText(ex.getLocalizedMessage())
                        .setProgress(0, 0, false);
                mNotifyManager.notify(1, mBuilder.build());
            }
        });
    }

    private void doRestore() {
        final NotificationManager mNotifyManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Backup and restore both use notification id 1, so a restore that follows a backup
        // overwrites its notification.
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setContentTitle("PelraRel Backup")
                .setContentTitle("PelraRel Backup")
                .setContentText("Restore in progress")
                .setSmallIcon(R.drawable.ic_logo);

        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                ThreadEnforcer.ANY.enforce(bus);
                bus.post(new BackupEvents.OnProgress(0));

                final Backup backup = new Backup(getApplicationContext());
                backup.doRestore(getApplicationContext(), new Backup.TransferCallback() {

                    @Override
                    public void onProgress(Integer percentDone) {
                        bus.post(new BackupEvents.OnProgress(percentDone));
                        mBuilder.setProgress(100, percentDone, false);
                        mNotifyManager.notify(1, mBuilder.build());
                    }

                    @Override
                    public void onDone() {
                        // The database is reset and initialized before OnRestoreSuccess is posted,
                        // so both steps have finished by the time subscribers handle the event.
                        dbInitializer.resetDatabase();
                        dbInitializer.initializeDatabase();

                        bus.post(new BackupEvents.OnRestoreSuccess());

                        mBuilder.setContentText("Restore complete")
                                .setProgress(0, 0, false);
                        mNotifyManager.notify(1, mBuilder.build());
                    }

                    @Override
                    public void onError(Exception ex) {
                        // The error is posted and its message shown in notification id 1 with the
                        // bar cleared.
                        bus.post(new BackupEvents.OnError(ex));

                        mBuilder.setContentText(ex.getLocalizedMessage())
                                .setProgress(0, 0, false);
                        mNotifyManager.notify(1, mBuilder.build());
                    }
                });
            }
        };
        // Run on the service's own worker thread, so the service lives until the restore ends and
        // a second restore is queued behind it.
        runnable.run();

    }
}
