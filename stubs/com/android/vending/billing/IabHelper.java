package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Play in-app billing (not rebuilt here). Every purchase answers "not paid";
 * only a test's own call to setAnswersPaidForTests makes it answer "paid".
 */
public class IabHelper {

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(boolean paid, String sku);
    }

    private static boolean answersPaid = false;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void launchPurchaseFlow(Activity activity, String sku, OnIabPurchaseFinishedListener listener) {
        listener.onIabPurchaseFinished(answersPaid, sku);
    }

    public static void setAnswersPaidForTests(boolean paid) {
        answersPaid = paid;
    }
}
