/*
 * Wraps the Google Play in-app billing service for one-time ("inapp") products. `init` binds to
 * the Play Store billing service. Once connected, the owned SKUs are loaded on the executor,
 * cached in a static list and posted as `LastOwnedStuffEvent` on the Otto bus through the
 * main-thread handler. `purchaseSku` gets a buy intent from the service and launches it from the
 * activity. The activity must forward its `onActivityResult` here so that a completed purchase
 * becomes an `ItemPurchasedEvent`. Failures post `PurchaseErrorEvent`. The static cache is shared
 * by all instances and read by `getLastOwnCached`.
 */
package co.pelrarel.app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import co.pelrarel.app.util.LogUtils;
import co.pelrarel.app.util.ToastUtils;

import com.android.vending.billing.IInAppBillingService;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import org.apache.commons.codec.digest.Md5Crypt;
import org.json.JSONException;
import org.json.JSONObject;

public class Billing {

    /**
     * Static and empty at start, so readers get an empty list until a load succeeds. Each load
     * replaces the whole list rather than editing it.
     */
    private static List<String> OWNED_SKUS_CACHE = Collections.emptyList();

    private static final int API_VERSION = 3;
    /**
     * Launches purchase flows and is matched again in `onActivityResult` to recognise the result.
     */
    private static final int BUY_REQUEST_CODE = 1001;
    private static final String INAPP_TYPE = "inapp";

    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private Bus bus;

    private Executor executorService;

    private Handler mainThread;

    private IInAppBillingService mService;

    private Context context;

    /**
     * `mService` is null before the connection and after a disconnect; `isConnected` relies on
     * that.
     */
    private ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
            LogUtils.i(getClass(), "service connected");
            // Uses the context stored by `init`, so owned items are refreshed on every
            // (re)connection.
            loadOwnedStuff(context);
        }
    };

    public Billing(Bus bus, Executor executorService, Handler mainThread) {
        this.bus = bus;
        this.executorService = executorService;
        this.mainThread = mainThread;
        bus.register(this);
    }

    public void init(Context context) {
        LogUtils.i(getClass(), "initializing...");
        this.context = context;
        final Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the intent explicit, so only the Play Store app can take the
        // binding.
        serviceIntent.setPackage("com.android.vending");
        context.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Should follow `init` on the same context, because Android throws `IllegalArgumentException`
     * when unbinding a connection that was never bound.
     */
    public void release(Context context) {
        if (mServiceConn != null) {
            context.unbindService(mServiceConn);
        }
    }

    public boolean isConnected() {
        return mService != null;
    }

    public void loadOwnedStuff(final Context context) {
        // When not connected it returns without posting any event, so subscribers hear nothing.
        if (!isConnected()) {
            LogUtils.w(getClass(), "Cannot load stuff as Google play services are missing.");
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(getClass(), "loading owned stuff...");
                final String packageName = context.getPackageName();
                try {
                    // The null continuation token asks for the first batch of purchases.
                    Bundle ownedItems = mService.getPurchases(API_VERSION, packageName, INAPP_TYPE, null);
                    int response = ownedItems.getInt(RESPONSE_CODE);
                    ArrayList<String> currentOwnedItems = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    if (currentOwnedItems != null) {
                        OWNED_SKUS_CACHE = currentOwnedItems;
                    } else {
                        OWNED_SKUS_CACHE = Collections.emptyList();
                    }
                    // This runs on the executor thread, so the event goes through `postOnMain` for
                    // subscribers to receive it on the main thread.
                    postOnMain(new LastOwnedStuffEvent(OWNED_SKUS_CACHE));
                } catch (RemoteException e) {
                    LogUtils.error(getClass(), e);
                    // On a remote failure the previous cache is posted again, so subscribers still
                    // get an answer.
                    postOnMain(new LastOwnedStuffEvent(OWNED_SKUS_CACHE));
                }
            }
        });
    }

    public List<String> getLastOwnCached() {
        return OWNED_SKUS_CACHE;
    }

    private void assertConnected() {
        if (!isConnected()) {
            throw new IllegalArgumentException("InAppBillingService is not bound.");
        }
    }

    private void postOnMain(final Object event) {
        // Hops to the handler's thread before posting, so bus subscribers run there rather than on
        // the calling thread.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                bus.post(event);
            }
        });
    }

    public void purchaseSku(Activity activity, String sku) {
        LogUtils.i(getClass(), "purchasing...");
        if (!isConnected()) {
            ToastUtils.show(activity, "You cannot purchase as Google play services are missing on your device.");
            return;
        }
        final String packageName = activity.getPackageName();
        try {
            // Md5Crypt called without a salt picks a random one, so the same SKU yields a
            // different payload on each call.
            String developerPayload = getDeveloperPayload(sku);
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, packageName, sku, INAPP_TYPE, developerPayload);
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            if (response ==  BILLING_RESPONSE_RESULT_OK) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // The three zeros are the flags mask, flag values and extra flags of
                // `startIntentSenderForResult`. The result returns to the activity with
                // `BUY_REQUEST_CODE`.
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), BUY_REQUEST_CODE, new Intent(), 0, 0, 0);
            } else {
                bus.post(new PurchaseErrorEvent());
            }
        } catch (RemoteException e) {
            LogUtils.error(getClass(), e);
            bus.post(new PurchaseErrorEvent());
        } catch (IntentSender.SendIntentException e) {
            bus.post(new PurchaseErrorEvent());
        }
    }

    private String getDeveloperPayload(String sku) {
        return Md5Crypt.md5Crypt(sku.getBytes());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the buy request code is handled; cancellations and other
        // request codes are ignored without an event.
        if (requestCode == BUY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                JSONObject jo = new JSONObject(purchaseData);
                // The SKU comes from the "productId" field of the purchase JSON; a malformed
                // payload posts `PurchaseErrorEvent` instead.
                String sku = jo.getString("productId");
                bus.post(new ItemPurchasedEvent(sku));
            } catch (JSONException e) {
                bus.post(new PurchaseErrorEvent());
            }
        }
    }

    /**
     * Bus event carrying the SKU of a purchase the store reported as completed.
     */
    public static class ItemPurchasedEvent {
        private String sku;

        public ItemPurchasedEvent(String sku) {
            this.sku = sku;
        }

        public String getSku() {
            return sku;
        }
    }

    /**
     * Bus event carrying the owned SKU list from the latest load, or the previous cache if the
     * load failed.
     */
    public static class LastOwnedStuffEvent {
        private List<String> skus;

        public LastOwnedStuffEvent(List<String> skus) {
            this.skus = skus;
        }

        public List<String> getSkus() {
            return skus;
        }
    }

    /**
     * Bus event with no data, posted when a buy intent or its result cannot be used.
     */
    public static class PurchaseErrorEvent {}
}
