/*
 * Checks the first-launch path of AppFirstScreenActivity and what it stores. The first launch
 * creates setting row 1 with defaults, shows a gender dialog after one second of main-looper time,
 * and seeds built-in exercises, workouts, challenge categories and challenges. Saving a gender
 * leads to HomeActivity, while a later launch with a gender stored goes home without a new dialog.
 * Destroying the activity before the second passes means no dialog appears and no activity is
 * started.
 */
package com.norrovex.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.norrovex.body.activities.HomeActivity;
import com.norrovex.body.dao.DaoSession;
import com.norrovex.body.dao.Setting;
import com.norrovex.body.dao.Workout;
import com.norrovex.body.dao.WorkoutDao;
import com.norrovex.body.dao.WorkoutExercise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Test
    public void startCreatesTheSettingRowAndAsksForTheGender() {
        AppFirstScreenActivity first = AppTestSupport.launch();
        Setting setting = App.getDaoSession().getSettingDao().load(1L);
        // Defaults before any choice: no gender, locked, screen kept on, no completed workouts.
        assertEquals("", setting.getGender());
        assertFalse(setting.getUnlocked());
        assertTrue(setting.getKeepscreenon());
        assertEquals(0, (int) setting.getCompletedworkouts());

        // The dialog only appears once a full second of main-looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Save stays hidden until a gender is picked.
        assertEquals(View.GONE, dialog.findViewById(R.id.save).getVisibility());
        dialog.findViewById(R.id.female).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.save).getVisibility());
        // Seeding is awaited before save is pressed.
        AppTestSupport.waitForSeeding();
        dialog.findViewById(R.id.save).performClick();

        assertEquals("female", App.getDaoSession().getSettingDao().load(1L).getGender());
        // After saving, the next activity started is HomeActivity.
        AppTestSupport.startNext(first, HomeActivity.class);
    }

    @Test
    public void firstStartSeedsTheBuiltInData() {
        AppTestSupport.firstStart("male");
        DaoSession dao = App.getDaoSession();
        // Seeded totals: 63 exercises, 13 workouts, 4 challenge categories, 32 challenges.
        assertEquals(63, dao.getExerciseDao().count());
        assertEquals(13, dao.getWorkoutDao().count());
        assertEquals(4, dao.getChallengeCategoryDao().count());
        assertEquals(32, dao.getChallengeDao().count());
        assertEquals("Reach 15 pushups in 15 Days", dao.getChallengeDao().load(1L).getName());
        assertEquals("Do 30 pushups everyday for 1 Year", dao.getChallengeDao().load(5L).getName());

        Workout starter = dao.getWorkoutDao().queryBuilder()
                .where(WorkoutDao.Properties.Name.eq("Starter Workout")).unique();
        // Starter Workout is id 13, the last of the 13 workouts, and is unlocked with 9 steps; its
        // second step targets 5 lunges with a 10 second break.
        assertEquals(13L, (long) starter.getId());
        assertTrue(starter.getUnlocked());
        assertEquals(9, starter.getWorkoutExerciseList().size());
        WorkoutExercise step = starter.getWorkoutExerciseList().get(1);
        assertEquals("Forward Lunges(right)", step.getExercise().getName());
        assertEquals(5, (int) step.getTarget());
        assertEquals(10L, (long) step.getBreaklength());
        // Workout 1, unlike the starter, starts locked.
        assertFalse(dao.getWorkoutDao().load(1L).getUnlocked());
    }

    @Test
    public void secondStartGoesHomeWithoutTheDialog() {
        AppTestSupport.firstStart("male");
        // Kept so the second launch can be shown to add no dialog of its own.
        Dialog genderDialog = ShadowDialog.getLatestDialog();

        AppFirstScreenActivity second = AppTestSupport.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The newest dialog is still the first start's one, now closed, so the second launch
        // showed none.
        assertSame(genderDialog, ShadowDialog.getLatestDialog());
        assertFalse(genderDialog.isShowing());
        AppTestSupport.startNext(second, HomeActivity.class);
        assertEquals(63, App.getDaoSession().getExerciseDao().count());
    }

    @Test
    public void closingWithinASecondShowsAndStartsNothing() {
        ActivityController<AppFirstScreenActivity> fresh = Robolectric.buildActivity(AppFirstScreenActivity.class).setup();
        // Destroyed before the one-second delay elapses.
        fresh.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
        // Lets the first launch's seeding finish before the second case runs.
        AppTestSupport.waitForSeeding();

        // With a gender already set, the delayed start of the next screen is what is checked.
        App.setting.setGender("male");
        ActivityController<AppFirstScreenActivity> known = Robolectric.buildActivity(AppFirstScreenActivity.class).setup();
        known.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Nothing is started, because the activity was destroyed before the delay ran.
        assertNull(shadowOf(known.get()).getNextStartedActivity());
    }
}
