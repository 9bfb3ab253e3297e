package com.norrovex.body.helpers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.norrovex.body.App;
import com.norrovex.body.AppFirstScreenActivity;

import java.util.Calendar;

/**
 * Fires daily from the alarm that WorkoutExercisesActivity sets. On a day stored in
 * Setting.alarms (1 = Sunday ... 7 = Saturday) it posts a reminder that opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        String alarms = App.setting.getAlarms();
        // Log out leaves a Setting row with no alarms while the alarm keeps firing.
        if (alarms != null && Helper.stringToArray(alarms).contains(today)) {
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, AppFirstScreenActivity.class), 0);
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, new NotificationCompat.Builder(context)
                    .setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentTitle("Time for your workout")
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
