/*
 * Android sync adapter that, while a Parse user is logged in, hands SyncManager the last stored
 * server sync date and then saves the server's current date for the next run. Progress is tracked
 * in syncState and errorMessage, which the sync thread writes. Each change is published on the
 * Otto bus through a main-thread Handler, and the @Produce method gives new subscribers the
 * current state. Failures are mapped onto SyncResult counters or a retry delay so the sync
 * framework can decide when to run again.
 */
package co.pelrarel.app.core.sync.syncadapter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Handler;

import co.pelrarel.app.PelraRelApplication;
import co.pelrarel.app.core.sync.ParseUtils;
import co.pelrarel.app.core.sync.SyncManager;
import co.pelrarel.app.core.sync.SyncPrefs;
import co.pelrarel.app.util.LogUtils;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;

import java.io.IOException;
import java.util.Date;

import javax.inject.Inject;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

    @Inject
    SyncManager syncManager;
    @Inject
    Bus bus;
    @Inject
    SyncPrefs syncPrefs;

    /**
     * Starts as DEFAULT until a sync runs, and keeps the last outcome between runs for the
     * producer.
     */
    private SyncState syncState = SyncState.DEFAULT;
    private String errorMessage = null;

    public SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        PelraRelApplication app = (PelraRelApplication) context.getApplicationContext();
        // Fields are injected before bus.register, since bus is itself one of them and is null
        // until inject returns.
        app.getObjectGraph().inject(this);
        // Registering also exposes produceCurrentSyncStateEvent as the bus producer for
        // CurrentSyncStateEvent.
        bus.register(this);
    }

    public SyncAdapter(Context context, boolean autoInitialize) {
        this(context, autoInitialize, false);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        // Without a logged-in user nothing runs: no state event is posted and syncResult is left
        // untouched.
        if (ParseUser.getCurrentUser() != null) {
            try {
                syncState = SyncState.RUNNING;
                // Clears the previous run's error so a RUNNING or SUCCEED event never carries a
                // stale message.
                errorMessage = null;
                post(produceCurrentSyncStateEvent());
                LogUtils.i(getClass(), "Start synchronization");

                Date lastSyncServerDate = syncPrefs.getLastServerSyncDate();
                if (lastSyncServerDate == null) {
                    // A first sync has no stored date, so it asks for everything changed since the
                    // epoch.
                    lastSyncServerDate = new Date(0);
                }

                syncManager.sync(lastSyncServerDate);

                LogUtils.i(getClass(), "End synchronization");

                // If fetching the server date fails, the error is only logged and the run still
                // counts as succeeded. The stored date then stays unchanged, so the next sync asks
                // again for the same range.
                try {
                    Date serverDate = ParseUtils.getCurrentServerDate();
                    syncPrefs.setLastServerSyncDate(serverDate);
                } catch (ParseException ex) {
                    LogUtils.error(getClass(), ex);
                }

                syncResult.delayUntil = 0;
                syncState = SyncState.SUCCEED;
            } catch (ParseException e) {
                syncState = SyncState.FAILED;
                errorMessage = e.getMessage();
                LogUtils.error(this, e);
                // A timeout and any unlisted code are each counted as one I/O exception, which the
                // sync framework treats as a soft error.
                switch (e.getCode()) {
                    case ParseException.TIMEOUT:
                        syncResult.stats.numIoExceptions++;
                        break;
                    case ParseException.EXCEEDED_QUOTA:
                        // Five seconds from now, in epoch seconds as delayUntil takes; this case does
                        // not count an I/O error.
                        syncResult.delayUntil = (System.currentTimeMillis() + 5 * 1000) / 1000;
                        break;
                    default:
                        syncResult.stats.numIoExceptions++;
                }
            } catch (IOException e) {
                syncState = SyncState.FAILED;
                errorMessage = e.getMessage();
                LogUtils.error(this, e);
                syncResult.stats.numIoExceptions++;
            } catch (Exception e) {
                syncState = SyncState.FAILED;
                errorMessage = e.getMessage();
                LogUtils.error(this, e);
                syncResult.stats.numIoExceptions++;
            } finally {
                // Runs after success or any caught failure, so every started sync ends with
                // exactly one final event, carrying the message only on failure.
                post(new CurrentSyncStateEvent(errorMessage, syncState));
            }
        }
    }

    @Produce
    public CurrentSyncStateEvent produceCurrentSyncStateEvent() {
        return new CurrentSyncStateEvent(syncState);
    }

    /**
     * Queues the bus post on the main looper, so subscribers get events on the main thread even
     * though onPerformSync runs on a sync thread. A new Handler is built for each call.
     */
    private void post(final Object o) {
        Handler mainHandler = new Handler(getContext().getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                bus.post(o);
            }
        };
        mainHandler.post(runnable);
    }

    public enum SyncState {
        DEFAULT, RUNNING, FAILED, SUCCEED
    }

    /**
     * An inner, non-static class, so each event holds a reference to the adapter that created it.
     */
    public class CurrentSyncStateEvent {

        private final SyncState state;
        private final String message;

        public CurrentSyncStateEvent(String errorMessage, SyncState state) {
            this.message = errorMessage;
            this.state = state;
        }

        public CurrentSyncStateEvent(SyncState state) {
            this.state = state;
            this.message = null;
        }

        public String getMessage() {
            return message;
        }

        public SyncState getState() {
            return state;
        }
    }
}
