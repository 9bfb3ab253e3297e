/*
 * Drives the exercise library fragment under Robolectric and checks what it shows and stores.
 * openLibrary stores the home activity and the library's root view in fields, and shown, form and
 * save then read those fields, so each test calls openLibrary first. The add and edit tests take
 * the ViewExerciseActivity that home started for a result and keep that intent in request. save
 * hands the form's result back through receiveResult, so the library can react as if the form had
 * returned. The selection test builds SelectExerciseActivity directly with selection extras and
 * reads the id it returns.
 */
package com.norrovex.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norrovex.body.activities.HomeActivity;
import com.norrovex.body.activities.SelectExerciseActivity;
import com.norrovex.body.activities.ViewExerciseActivity;
import com.norrovex.body.dao.Exercise;
import com.norrovex.body.dao.ExerciseDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The exercise library from the home menu: the muscle filter, creating and editing exercises, and
 * picking one in selection mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseLibraryTest {

    /**
     * Set by openLibrary and used by form and save, so it must be assigned before either runs.
     */
    private HomeActivity home;
    /**
     * Root view of whatever fragment sits in fragment_container after the Exercises menu is
     * chosen; the filter buttons and the list are looked up inside it.
     */
    private View library;
    /**
     * Written by form and read by save, so form must run first; receiveResult needs the original
     * request intent to match the result to it.
     */
    private Intent request;

    private void openLibrary() {
        home = AppTestSupport.home();
        AppTestSupport.chooseMenu(home, "Exercises");
        library = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    /** Taps the filter button and returns the exercises the list then shows. */
    private List<Exercise> shown(int buttonId) {
        // Idling after the click lets the list refresh before its items are read.
        library.findViewById(buttonId).performClick();
        AppTestSupport.idle();
        ListView listview = library.findViewById(R.id.listview);
        List<Exercise> list = new ArrayList<>();
        // Subtracting the footer count keeps footer rows out, so only Exercise items are cast and
        // collected.
        for (int i = 0; i < listview.getCount() - listview.getFooterViewsCount(); i++) {
            list.add((Exercise) listview.getItemAtPosition(i));
        }
        return list;
    }

    /** Taps the row showing that exercise name. */
    private static void tapRow(View root, String name) {
        ListView listview = root.findViewById(R.id.listview);
        for (int i = 0; i < listview.getCount() - listview.getFooterViewsCount(); i++) {
            // The row is built fresh from the adapter instead of read from on-screen children, so
            // a matching name is found whatever the list's scroll state.
            View row = listview.getAdapter().getView(i, null, listview);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                row.performClick();
                AppTestSupport.idle();
                return;
            }
        }
        // Reached only when no row's name equals the text exactly; the test then fails naming the
        // missing row.
        throw new AssertionError("no row " + name);
    }

    /** The exercise form the library started for a result. */
    private ViewExerciseActivity form() {
        // Building the form from this same intent gives it whatever extras the library attached,
        // such as which exercise to edit.
        request = shadowOf(home).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ViewExerciseActivity.class, request).setup().get();
    }

    /** Saves the form and hands its result back to the library. */
    private void save(ViewExerciseActivity form) {
        form.findViewById(R.id.save).performClick();
        // Checking RESULT_OK here makes a refused save fail at this point instead of passing an
        // empty result to home.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        AppTestSupport.idle();
    }

    @Test
    public void muscleFilterListsTheExercisesOfThatMuscle() {
        openLibrary();
        List<Exercise> chest = shown(R.id.muscle_chest);
        // The chest filter lists 18 exercises, all in the pushups category; legs lists 13 squats;
        // the all filter shows every one of the 63.
        assertEquals(18, chest.size());
        for (Exercise e : chest) assertEquals("pushups", e.getCategory());
        List<Exercise> legs = shown(R.id.muscle_legs);
        assertEquals(13, legs.size());
        for (Exercise e : legs) assertEquals("squats", e.getCategory());
        assertEquals(63, shown(R.id.muscle_all).size());
    }

    @Test
    public void createdExerciseIsSavedAndListedFirst() {
        openLibrary();
        library.findViewById(R.id.add_headerbutton).performClick();
        ViewExerciseActivity form = form();
        ((EditText) form.findViewById(R.id.name)).setText("Wall sit");
        ((CheckBox) form.findViewById(R.id.checkbox_legs)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.checkbox_abs)).setChecked(true);
        save(form);
        Exercise saved = App.getDaoSession().getExerciseDao().queryBuilder()
                .where(ExerciseDao.Properties.Name.eq("Wall sit")).unique();
        // Legs was ticked before abs, yet the stored list reads abs first.
        assertEquals("abs,legs", saved.getTargetmuscle());
        assertFalse(saved.getBuiltin());
        assertTrue(saved.getUnlocked());
        List<Exercise> all = shown(R.id.muscle_all);
        // One more than the 63 listed before, with the new exercise at index 0.
        assertEquals(64, all.size());
        assertEquals(saved.getId(), all.get(0).getId());
    }

    @Test
    public void editedFavouriteShowsUnderFavs() {
        openLibrary();
        // No favourites exist at the start.
        assertEquals(0, shown(R.id.muscle_favs).size());
        // Switches back to the full list, since the favourites filter is empty and the row to tap
        // would not be there.
        shown(R.id.muscle_all);
        tapRow(library, "Classic Pushups");
        ViewExerciseActivity form = form();
        assertEquals("Classic Pushups", ((EditText) form.findViewById(R.id.name)).getText().toString());
        // The form's muscle checkboxes are filled from the exercise being edited.
        assertTrue(((CheckBox) form.findViewById(R.id.checkbox_triceps)).isChecked());
        assertFalse(((CheckBox) form.findViewById(R.id.checkbox_legs)).isChecked());
        ((CheckBox) form.findViewById(R.id.favorite)).setChecked(true);
        save(form);
        // Classic Pushups has id 3; the edit updates that row, so the total stays 63 below instead
        // of growing.
        Exercise edited = App.getDaoSession().getExerciseDao().load(3L);
        assertTrue(edited.getFavorite());
        assertEquals("chest,shoulders,triceps", edited.getTargetmuscle());
        assertEquals(63, App.getDaoSession().getExerciseDao().count());
        List<Exercise> favs = shown(R.id.muscle_favs);
        assertEquals(1, favs.size());
        assertEquals("Classic Pushups", favs.get(0).getName());
    }

    @Test
    public void emptyNameIsRefused() {
        openLibrary();
        library.findViewById(R.id.add_headerbutton).performClick();
        ViewExerciseActivity form = form();
        // Save is pressed with the name field left empty.
        form.findViewById(R.id.save).performClick();
        AppTestSupport.idle();
        assertEquals("Please enter a name for the exercise",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // The form stays open and nothing is inserted: the count is still 63.
        assertFalse(form.isFinishing());
        assertEquals(63, App.getDaoSession().getExerciseDao().count());
    }

    @Test
    public void pickingAnExerciseForANoteReturnsItsId() {
        home = AppTestSupport.home();
        // inSelectionMode and action put the activity in picking mode, where tapping a row returns
        // it instead of opening a form.
        Intent intent = new Intent(home, SelectExerciseActivity.class)
                .putExtra("inSelectionMode", true).putExtra("action", "addnotetoexercise");
        SelectExerciseActivity select = Robolectric.buildActivity(SelectExerciseActivity.class, intent).setup().get();
        AppTestSupport.idle();
        // Here the list lives in the selection activity's own fragment container.
        tapRow(select.findViewById(R.id.fragment_container), "Jump Squats");
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The chosen id comes back in the exerciseid extra; the default of -1 would show it
        // missing.
        assertEquals(25L, shadowOf(select).getResultIntent().getLongExtra("exerciseid", -1));
    }
}
