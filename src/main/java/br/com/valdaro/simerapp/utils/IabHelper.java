package br.com.valdaro.simerapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for in-app billing: a plain helper with the calls the app makes, carrying no billing
 * protocol, so it fails with or without the Play Store's billing service. Setup, every purchase,
 * inventory query and consumption report failure to their listener; nothing is ever bought and
 * the app stays unpaid.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_NOT_SET_UP = -1008;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * @param base64PublicKey the app's license key; with no purchase ever made, nothing is
     *                        verified against it.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    /**
     * Tells the listener that billing can't be used.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing service unavailable on device."));
    }

    /**
     * Starts buying a subscription; the listener hears the outcome after the caller's code has
     * run. The helper is never set up, so the outcome is a failure and no purchase.
     */
    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
                                               final OnIabPurchaseFinishedListener listener, String extraData) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(notSetUp(), null);
            }
        });
    }

    /**
     * Whether the activity result was the answer to a purchase flow of this helper. Its purchase
     * flows start no activity, so no result is its own.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(notSetUp(), null);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, notSetUp());
            }
        });
    }

    /**
     * Call when the activity is destroyed; the helper holds nothing to let go of.
     */
    public void dispose() {
    }

    private static IabResult notSetUp() {
        return new IabResult(IABHELPER_NOT_SET_UP, "IAB helper is not set up.");
    }
}
