// Stand-in for the Play billing service: nothing is ever purchased.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns nothing, cancels every purchase, and answers 3 (billing unavailable) to the rest.
 */
public class UnpaidBillingService extends IInAppBillingService.Stub {

	private static final int RESULT_OK = 0;
	private static final int RESULT_USER_CANCELED = 1;
	private static final int RESULT_BILLING_UNAVAILABLE = 3;
	private static final int RESULT_ITEM_NOT_OWNED = 8;

	private static Bundle response(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		// Always reports no owned items, whereas Play lists the account's purchases.
		Bundle bundle = response(RESULT_OK);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
		return bundle;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		// Answers user-cancelled with no BUY_INTENT, whereas Play returns a pending intent for the
		// purchase screen.
		return response(RESULT_USER_CANCELED);
	}

	@Override
	public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
			String type, String developerPayload) {
		return response(RESULT_USER_CANCELED);
	}

	@Override
	public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
			String developerPayload, Bundle extraParams) {
		return response(RESULT_USER_CANCELED);
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return RESULT_BILLING_UNAVAILABLE;
	}

	@Override
	public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
		return RESULT_BILLING_UNAVAILABLE;
	}

	@Override
	public int stub(int apiVersion, String packageName, String type) {
		return RESULT_BILLING_UNAVAILABLE;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		return response(RESULT_BILLING_UNAVAILABLE);
	}

	@Override
	public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
			Bundle extraParams) {
		return response(RESULT_BILLING_UNAVAILABLE);
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return RESULT_ITEM_NOT_OWNED;
	}
}
