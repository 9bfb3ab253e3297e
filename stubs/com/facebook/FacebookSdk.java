package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK (not served here): analytics and sign-in are not rebuilt, so
 * initialising does nothing.
 */
public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
