/*
 * Launches the app the way the launcher would and prints the visible text of the first screen to
 * standard output, plus that of a dialog if one is open. After one second of simulated main-looper
 * time, it walks the decor view tree depth first and prints each non-empty TextView in layout
 * order.
 */
package com.norrovex.body;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app in Robolectric (README: mvn test -Dtest=AppStart): the App from the manifest,
 * then the launcher activity, and prints the words the screen shows after 1 s.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppFirstScreenActivity activity = AppTestSupport.launch();
        // Advances the main looper's clock, so delayed posts due within one second, such as the
        // gender dialog on a first start, run before the dump.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
        // getLatestDialog may return a dialog that was already dismissed, hence the isShowing
        // check.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("== dialog ==");
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
