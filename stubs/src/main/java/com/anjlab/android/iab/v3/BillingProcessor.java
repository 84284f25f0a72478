// Stand-in for the old anjlab in-app billing library's BillingProcessor (v1, the old screens' remove-ads): no store can take a payment here, so every purchase ends in a billing error.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BillingProcessor {
    /** The billing API's "billing unavailable" response code. */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private final IBillingHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    public void initialize() {
        mainHandler.post(handler::onBillingInitialized);
    }

    public boolean purchase(Activity activity, String productId) {
        mainHandler.post(() -> handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null));
        return false;
    }

    /** No purchase completes here, so no product is owned. */
    public boolean isPurchased(String productId) {
        return false;
    }

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }
}
