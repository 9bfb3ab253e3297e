package com.norrovex.body.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norrovex.body.R;

/**
 * Asks for a time as minutes and seconds. The caller fills the fields and sets save's listener.
 */
public class MinutesSecondsTextViewDialog extends Dialog {

    public EditText minutes_et, seconds_et;
    public Button save;
    private TextView title;

    public MinutesSecondsTextViewDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.dialog_minutesseconds);
        setCancelable(true);
        title = (TextView) findViewById(R.id.title);
        minutes_et = (EditText) findViewById(R.id.minutes_et);
        seconds_et = (EditText) findViewById(R.id.seconds_et);
        save = (Button) findViewById(R.id.save);
    }

    /**
     * Shows the title in the layout, since the dialog has no title bar.
     */
    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /** An emptied field reads as 0. */
    public int getMinutes() {
        return TargetTextViewDialog.toInt(minutes_et);
    }

    public int getSeconds() {
        return TargetTextViewDialog.toInt(seconds_et);
    }
}
