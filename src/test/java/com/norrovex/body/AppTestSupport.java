package com.norrovex.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.norrovex.body.activities.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the app the way a user does: from the launcher, through the menus and dialogs.
 */
public class AppTestSupport {

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (10 s at most) for a background task, running the main looper meanwhile. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    /** Starts the launcher activity from the manifest. */
    public static AppFirstScreenActivity launch() {
        Intent intent = App.context.getPackageManager().getLaunchIntentForPackage(App.context.getPackageName());
        assertEquals(AppFirstScreenActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AppFirstScreenActivity.class, intent).setup().get();
    }

    /** Waits until the first start has seeded the built-in data (32 challenges are the last rows). */
    public static void waitForSeeding() {
        waitFor(() -> App.getDaoSession().getChallengeDao().count() == 32);
    }

    /** A first start: the gender dialog after 1 s, the gender chosen and saved, the seeding done. */
    public static AppFirstScreenActivity firstStart(String gender) {
        AppFirstScreenActivity first = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForSeeding();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById("male".equals(gender) ? R.id.male : R.id.female).performClick();
        dialog.findViewById(R.id.save).performClick();
        idle();
        return first;
    }

    /** The activity that `from` started, created and resumed. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    /** A first start as a male user, ending on the home screen. */
    public static HomeActivity home() {
        return startNext(firstStart("male"), HomeActivity.class);
    }

    /** Taps the row at that position as a user does (the adapters put their listeners on the rows). */
    public static void clickRow(android.widget.ListView list, int position) {
        list.getAdapter().getView(position, null, list).performClick();
        idle();
    }

    /** Taps the home menu button of the fragment shown and chooses the item with that title. */
    public static void chooseMenu(HomeActivity home, String title) {
        View fragmentView = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        fragmentView.findViewById(R.id.menu_button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.contentEquals(item.getTitle())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }
}
