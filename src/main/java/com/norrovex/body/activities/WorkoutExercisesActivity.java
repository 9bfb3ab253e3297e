/*
 * Shows the exercises of one workout, loaded from the database by the "workoutid" intent extra,
 * and lets the user add exercises (custom workouts only), start the workout and choose weekday
 * reminders. onCreate looks up the views, builds the reminder dialog and the alarm PendingIntent,
 * gets the DAOs and binds the list. onResume attaches the click listeners and onPause removes some
 * of them. Exercises added through SelectExerciseActivity come back in onActivityResult, which
 * rebuilds the adapter, and checkIfListIsEmpty switches between the list and the empty message.
 * Reminder days are saved on the workout and in App.setting, and a daily repeating alarm is then
 * set or cancelled.
 */
package com.norrovex.body.activities;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norrovex.body.App;
import com.norrovex.body.R;
import com.norrovex.body.adapters.WorkoutExercisesListAdapter;
import com.norrovex.body.dao.DaoSession;
import com.norrovex.body.dao.ExerciseDao;
import com.norrovex.body.dao.Workout;
import com.norrovex.body.dao.WorkoutDao;
import com.norrovex.body.dao.WorkoutExercise;
import com.norrovex.body.dao.WorkoutExerciseDao;
import com.norrovex.body.helpers.AlarmReceiver;
import com.norrovex.body.helpers.Helper;

import java.util.Date;
import java.util.List;

public class WorkoutExercisesActivity extends ParentActivity {

    private ImageButton menubutton;
    private ImageButton backbutton;
    private ImageButton reminderBtn;
    private TextView toolbar_title;
    private TextView empty_list_view;
    private ListView listview;
    private LinearLayout startworkout;

    private ImageButton addHeaderButton;
    /**
     * Request codes that onActivityResult matches against to tell which started activity returned.
     */
    public static final int ADDEXERCISETOWORKOUT_REQUEST = 1;
    public static final int ADDNOTETOEXERCISE_REQUEST = 0;
    public static final int SELECTWORKOUT_REQUEST = 2;

    /**
     * Replaced in onCreate by the intent extra, which falls back to -1 when the extra is absent.
     */
    private long workoutid = 1L;
    private Workout workout;
    private Date currentDate;

    /**
     * Built once in onCreate and reused, so the checkboxes keep their checked state between
     * openings of the popup.
     */
    private Dialog reminderdialog;
    private Button reminderdialog_okBtn;
    private CheckBox checkbox_mon;
    private CheckBox checkbox_tue;
    private CheckBox checkbox_wed;
    private CheckBox checkbox_thu;
    private CheckBox checkbox_fri;
    private CheckBox checkbox_sat;
    private CheckBox checkbox_sun;


    protected Toolbar toolbar;
    private DaoSession daoSession;
    private ExerciseDao exerciseDao;
    private WorkoutDao workoutDao;
    private WorkoutExerciseDao workoutExerciseDao;
    private WorkoutExercisesListAdapter workoutExercisesListAdapter;
    private List<WorkoutExercise> workoutExercisesList;

    private View.OnClickListener clickListener;

    private AlarmManager alarmManager;
    /**
     * The same PendingIntent instance is used for both setRepeating and cancel, so a cancel
     * removes the alarm scheduled here.
     */
    private PendingIntent alarmIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workoutexercises);

        // Get toolbar and configure it
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);

        // toolbar title
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);

        // toolbar add header button
        addHeaderButton = (ImageButton) toolbar.findViewById(R.id.add_headerbutton);

        empty_list_view = (TextView) findViewById(R.id.empty_list_view);

        // get buttons
        menubutton = (ImageButton) findViewById(R.id.menu_button);
        menubutton.setVisibility(View.GONE);
        backbutton = (ImageButton) findViewById(R.id.back_button);
        backbutton.setVisibility(View.VISIBLE);

        reminderBtn = (ImageButton) findViewById(R.id.reminder);
        reminderBtn.setVisibility(View.VISIBLE);

        // get listview
        listview = (ListView) findViewById(R.id.listview);

        startworkout = (LinearLayout) findViewById(R.id.startworkout);


        // setup reminder popup
        reminderdialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        reminderdialog.setContentView(R.layout.dialog_reminder);
        reminderdialog.setCancelable(true);

        reminderdialog_okBtn = (Button) reminderdialog.findViewById(R.id.save);
        checkbox_mon = (CheckBox) reminderdialog.findViewById(R.id.checkbox_mon);
        checkbox_tue = (CheckBox) reminderdialog.findViewById(R.id.checkbox_tue);
        checkbox_wed = (CheckBox) reminderdialog.findViewById(R.id.checkbox_wed);
        checkbox_thu = (CheckBox) reminderdialog.findViewById(R.id.checkbox_thu);
        checkbox_fri = (CheckBox) reminderdialog.findViewById(R.id.checkbox_fri);
        checkbox_sat = (CheckBox) reminderdialog.findViewById(R.id.checkbox_sat);
        checkbox_sun = (CheckBox) reminderdialog.findViewById(R.id.checkbox_sun);

        // receiver and alarmmanager
        alarmManager = (AlarmManager) App.context.getSystemService(Context.ALARM_SERVICE);
        // Broadcasts to AlarmReceiver with request code 0 and no flags; the intent carries no
        // extras, so the receiver cannot learn which workout set the alarm.
        alarmIntent = PendingIntent.getBroadcast(App.context, 0, new Intent(App.context, AlarmReceiver.class), 0);

        // dao and other stuff
        daoSession = App.getDaoSession();
        workoutDao = daoSession.getWorkoutDao();
        workoutExerciseDao = daoSession.getWorkoutExerciseDao();
        exerciseDao = daoSession.getExerciseDao();

        // extract workout from intent
        Intent intent = getIntent();
        workoutid = intent.getLongExtra("workoutid", -1L);
        // Later lines call methods on workout right away (getCustom, getName), so the id must
        // match a stored row.
        workout = workoutDao.load(workoutid);

        // only show add header button if workout is custom
        addHeaderButton.setVisibility(workout.getCustom() ? View.VISIBLE : View.GONE);

        // set title of activity
        toolbar_title.setText(workout.getName());

        // get current date
        currentDate = Helper.getDateWithZeroTime(new Date());

        // setup list adapter
        workoutExercisesListAdapter = new WorkoutExercisesListAdapter(this, workout);
        // This list is kept so its size can drive the empty view.
        workoutExercisesList = workout.getWorkoutExerciseList();
        // The adapter builds its rows from the workout itself, and the list is passed on
        // separately only to decide whether the empty message shows.
        listview.setAdapter(workoutExercisesListAdapter);
        checkIfListIsEmpty(workoutExercisesList);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // assign listeners to views
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        backbutton.setOnClickListener(clickListener);

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addExerciseToWorkout(workout);
            }
        };
        addHeaderButton.setOnClickListener(clickListener);

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWorkout();
            }
        };
        startworkout.setOnClickListener(clickListener);

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReminderPopup();
            }
        };
        reminderBtn.setOnClickListener(clickListener);

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRepeatDays();
            }
        };
        reminderdialog_okBtn.setOnClickListener(clickListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // remove listeners from views
        backbutton.setOnClickListener(null);
        addHeaderButton.setOnClickListener(null);
        startworkout.setOnClickListener(null);
    }

    /**
     * Opens SelectExerciseActivity in selection mode for this workout, passing today's date at
     * midnight in milliseconds; the answer returns in onActivityResult under
     * ADDEXERCISETOWORKOUT_REQUEST.
     */
    private void addExerciseToWorkout(Workout workout){
        Intent intent = new Intent(this, SelectExerciseActivity.class);
        intent.putExtra("inSelectionMode", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("action", "addexercisetoworkout");
        intent.putExtra("workoutid", workout.getId());
        intent.putExtra("currentdate", currentDate.getTime());
        startActivityForResult(intent, ADDEXERCISETOWORKOUT_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK, such as a back press in the started activity, leave the
        // list as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADDEXERCISETOWORKOUT_REQUEST) {

                // we need to nullify the list in the workout entity, so that it will be auto refreshed
                workout.resetWorkoutExerciseList();
                // greenDAO gives a workout without sets an immutable empty list, so the adapter is
                // rebuilt on the reloaded list instead of refilling the old one in place.
                workoutExercisesListAdapter = new WorkoutExercisesListAdapter(this, workout);
                listview.setAdapter(workoutExercisesListAdapter);
                // getWorkoutExerciseList reloads the list that was just reset, and
                // checkIfListIsEmpty also stores it in the field.
                checkIfListIsEmpty(workout.getWorkoutExerciseList());
            }

            else if (requestCode == ADDNOTETOEXERCISE_REQUEST) {
                long noteid = data.getLongExtra("noteid", -1L);
            }

            else if (requestCode == SELECTWORKOUT_REQUEST) {
                // Only redraws the current rows; the adapter itself is kept.
                workoutExercisesListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores the list, then shows the empty message and hides the start button when it has zero
     * items; otherwise it shows the list and the start button. A null list takes the else branch,
     * so 0 items shows the message while null or 3 items shows the list.
     */
    public void checkIfListIsEmpty(List<WorkoutExercise> workoutExercisesList) {
        this.workoutExercisesList = workoutExercisesList;
        if (workoutExercisesList != null && workoutExercisesList.size() == 0) {
            showEmptyListMessage();
            startworkout.setVisibility(View.GONE);
        }
        else {
            hideEmptyListMessage();
            startworkout.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyListMessage() {
        listview.setVisibility(View.GONE);
        empty_list_view.setVisibility(View.VISIBLE);
    }

    private void hideEmptyListMessage() {
        listview.setVisibility(View.VISIBLE);
        empty_list_view.setVisibility(View.GONE);
    }


    /**
     * Opens PerformWorkoutActivity with the workout id and status "start"; no result is expected
     * back.
     */
    private void startWorkout() {
        Intent intent = new Intent(this, PerformWorkoutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("workoutid", workout.getId());
        intent.putExtra("status", "start");
        startActivity(intent);
    }

    /**
     * Only checks boxes for the days found in the saved list and never unchecks any, so boxes
     * checked in an earlier opening stay checked. The numbers run from 1 for Sunday to 7 for
     * Saturday, the same numbering as Calendar.SUNDAY through Calendar.SATURDAY. For example, a
     * list holding "1" and "4" checks Sunday and Wednesday.
     */
    private void openReminderPopup() {
        String repeatDays = workout.getRepeatdays();
        if (repeatDays != null){
            List<String> daysarray = Helper.stringToArray(repeatDays);
            if (daysarray.contains("1"))
                checkbox_sun.setChecked(true);
            if (daysarray.contains("2"))
                checkbox_mon.setChecked(true);
            if (daysarray.contains("3"))
                checkbox_tue.setChecked(true);
            if (daysarray.contains("4"))
                checkbox_wed.setChecked(true);
            if (daysarray.contains("5"))
                checkbox_thu.setChecked(true);
            if (daysarray.contains("6"))
                checkbox_fri.setChecked(true);
            if (daysarray.contains("7"))
                checkbox_sat.setChecked(true);
        }

        reminderdialog.show();
    }

    /**
     * Builds the day string in Sunday-first order, each number followed by a comma: Monday and
     * Friday give "2,6,", and no days give "". An empty string cancels the alarm. Otherwise
     * setRepeating schedules it, and AlarmManager replaces any earlier alarm for the same
     * PendingIntent.
     */
    private void saveRepeatDays(){
        // The dialog is dismissed before saving, so a tap on OK always closes it.
        reminderdialog.dismiss();
        String repeatDays = "";
        if (checkbox_sun.isChecked())
            repeatDays += "1,";
        if (checkbox_mon.isChecked())
            repeatDays += "2,";
        if (checkbox_tue.isChecked())
            repeatDays += "3,";
        if (checkbox_wed.isChecked())
            repeatDays += "4,";
        if (checkbox_thu.isChecked())
            repeatDays += "5,";
        if (checkbox_fri.isChecked())
            repeatDays += "6,";
        if (checkbox_sat.isChecked())
            repeatDays += "7,";

        workout.setRepeatdays(repeatDays);
        workout.update();
        // The app-wide setting takes this workout's string, replacing whatever value was stored
        // there before.
        App.setting.setAlarms(repeatDays);
        App.getDaoSession().getSettingDao().update(App.setting);
        // The alarm repeats daily from this time tomorrow; AlarmReceiver reminds only on the days.
        if (repeatDays.isEmpty())
            alarmManager.cancel(alarmIntent);
        else
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, alarmIntent);

    }

}
