/*
 * Static helpers shared across the app: screen queries through App.context, day-level date
 * arithmetic and formatting, the error popup built on Dialogs, keyboard control, and parsing of
 * "m:ss" text and comma-separated lists. No member keeps state. Those that read the display use
 * App.context, so App.context must already be set when they are called.
 */
package com.norrovex.body.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.norrovex.body.App;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers for dates, text input, the keyboard, colours and the error popup.
 */
public class Helper {

    /**
     * The display size in pixels, read from App.context.
     */
    public static Point getScreenSize() {
        DisplayMetrics metrics = App.context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * True for large and xlarge screens, since the masked size bits are compared against
     * SCREENLAYOUT_SIZE_LARGE.
     */
    public static boolean isTablet() {
        return (App.context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The same day at 00:00:00.000.
     */
    public static Date getDateWithZeroTime(Date date) {
        // Uses the default time zone, so the result is local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static String formatDateToMMddyyyy(Date date) {
        // Locale.US keeps the digits ASCII in any device locale, and month and day are always
        // padded to two digits.
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
    }

    /**
     * The date n days later, or earlier for a negative n.
     */
    public static Date getPreviousOrNextNDayDate(Date date, int n) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding to DAY_OF_YEAR carries into the month and year, so n = 1 on the last day of a
        // year gives the first day of the next.
        calendar.add(Calendar.DAY_OF_YEAR, n);
        return calendar.getTime();
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * A dialog with the message and an OK button that closes it.
     */
    public static void showErrorMsgPopup(String message, Activity activity) {
        // Title and cancel text are empty, and the cancel button is then hidden, so only OK shows.
        final Dialog dialog = Dialogs.alertDialog2(activity, "", message, "OK", "");
        dialog.findViewById(com.norrovex.body.R.id.cancel).setVisibility(View.GONE);
        Dialogs.setPositiveClickListerner(dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void closeKeyBoard(Activity activity) {
        // With nothing focused there is no window token, and the keyboard is left as it is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void toggleKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flips the keyboard: shows it if it is hidden, hides it if it is shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static String getTextFromTextView(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static boolean isValidInput(String input, String regex) {
        // matches needs the whole input to fit the regex, not just part of it; null gives false.
        return input != null && input.matches(regex);
    }

    public static boolean isEmptyString(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * The minutes part of "m:ss", as text: "1:30" gives "1".
     */
    public static String getMinutesFromString(String mmss) {
        // With no colon the whole string is the minutes: "45" gives "45".
        return mmss.split(":")[0];
    }

    /**
     * The seconds part of "m:ss", as text: "1:30" gives "30".
     */
    public static String getSecondsFromString(String mmss) {
        String[] parts = mmss.split(":");
        // No colon reads as zero seconds: "45" gives "0", so getNumSecondsFrommmss("45") is 2700.
        return parts.length > 1 ? parts[1] : "0";
    }

    /**
     * Two digits: 5 gives "05".
     */
    public static String getDigitalValues(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /**
     * "1:30" gives 90.
     */
    public static long getNumSecondsFrommmss(String mmss) {
        // Both parts are trimmed first, so " 1 : 30" still gives 90; a part that is not a number
        // throws NumberFormatException.
        return Long.parseLong(getMinutesFromString(mmss).trim()) * 60
                + Long.parseLong(getSecondsFromString(mmss).trim());
    }

    /**
     * Comma-separated values as a list: "1,4," gives ["1", "4"].
     */
    public static List<String> stringToArray(String text) {
        // split drops trailing empty strings, which is why "1,4," yields two elements; the
        // ArrayList copy can grow or shrink.
        return new ArrayList<String>(Arrays.asList(text.split(",")));
    }
}
