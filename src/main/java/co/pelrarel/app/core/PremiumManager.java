/*
 * Decides whether the sync feature is available. A Parse user flagged "hasFreeSync" always
 * qualifies; otherwise the cached owned SKUs from `Billing` must include "feature_sync". Before
 * billing has loaded anything, that cache is empty.
 */
package co.pelrarel.app.core;

import co.pelrarel.app.billing.Billing;

import com.parse.ParseUser;

import java.util.List;

import javax.inject.Inject;

public class PremiumManager {
    public static final String SKU_SYNC = "feature_sync";

    @Inject
    Billing billing;

    public boolean hasSyncFeature() {
        ParseUser user = ParseUser.getCurrentUser();
        if (user != null) {
            boolean hasFree = user.getBoolean("hasFreeSync");
            if (hasFree) {
                return true;
            }
        }
        List<String> skus = billing.getLastOwnCached();
        for (String sku: skus) {
            if (sku.equals(SKU_SYNC)) {
                return true;
            }
        }
        return false;
    }
}
