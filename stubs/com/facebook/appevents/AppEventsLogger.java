package com.facebook.appevents;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the Facebook SDK's app-event logger (not served here): analytics are not rebuilt,
 * so these calls record nothing.
 */
public class AppEventsLogger {
    public static void activateApp(Application application) {
    }

    public static void deactivateApp(Context context) {
    }
}
