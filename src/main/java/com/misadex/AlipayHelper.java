package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Pays a signed Alipay order. The Alipay SDK is not part of this build, so every payment answers
 * "not paid" (Alipay's result status 4000, order payment failed) on the main thread; nothing is
 * charged and no order is confirmed.
 * <p>
 * The pay screens were written against several versions of this helper, so the result callbacks
 * are all present with defaults that lead to one another: a screen overrides the ones it uses.
 */
public class AlipayHelper {
    /** Alipay's result status for a payment that did not go through. */
    public static final String RESULT_FAILED = "4000";

    /**
     * INSTANCE and instance are the same object under two names.
     */
    public static final AlipayHelper INSTANCE = new AlipayHelper();
    public static final AlipayHelper instance = INSTANCE;

    public interface AlipayCallback {
        /**
         * Gets the raw status first, before the chained callbacks.
         */
        default void onResult(String resultStatus) {
        }

        /**
         * A success would reach onSuccess unless onPaySuccess is overridden.
         */
        default void onPaySuccess() {
            onSuccess();
        }

        default void onSuccess() {
        }

        default void onPaid(String display) {
        }

        /**
         * The failure chain runs onPayFailed, onFailure, onFail, then onError. Overriding one
         * level without calling super stops the chain below it.
         */
        default void onPayFailed(String resultStatus) {
            onFailure(resultStatus);
        }

        default void onFailure(String resultStatus) {
            onFail(resultStatus);
        }

        default void onFail(String tip) {
            onError(tip);
        }

        default void onError(String error) {
        }

        /**
         * pay never calls onCancel, onReturn, onPaid or onPaySuccess.
         */
        default void onCancel() {
        }

        default void onReturn() {
        }

        default void onPayFinished() {
        }
    }

    public interface PayCallback extends AlipayCallback {
    }

    /** The same payment, for screens that reach it as AlipayHelper.AlipayPayer.pay(...). */
    public static final class AlipayPayer {
        public static void pay(Activity activity, String orderInfo, AlipayCallback callback) {
            AlipayHelper.pay(activity, orderInfo, callback);
        }
    }

    public static void pay(Activity activity, String orderInfo, final AlipayCallback callback) {
        // With no callback, nothing is posted at all.
        if (callback == null) return;
        // The result is posted, so callbacks always run on the main thread and only after pay has
        // returned, whichever thread called it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The order is fixed: onResult, then the failure chain, then onPayFinished.
                callback.onResult(RESULT_FAILED);
                callback.onPayFailed(RESULT_FAILED);
                callback.onPayFinished();
            }
        });
    }

    public void pay(Context context, String orderInfo, AlipayCallback callback) {
        // A context that is not an Activity is passed on as null.
        pay(context instanceof Activity ? (Activity) context : null, orderInfo, callback);
    }
}
