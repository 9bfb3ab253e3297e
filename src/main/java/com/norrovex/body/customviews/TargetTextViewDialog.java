package com.norrovex.body.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norrovex.body.R;

/**
 * Asks for one number. The caller fills the field and sets save's listener.
 */
public class TargetTextViewDialog extends Dialog {

    public EditText target_et;
    public Button save;
    private TextView title;

    public TargetTextViewDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.dialog_target);
        setCancelable(true);
        title = (TextView) findViewById(R.id.title);
        target_et = (EditText) findViewById(R.id.target_et);
        save = (Button) findViewById(R.id.save);
    }

    /**
     * Shows the title in the layout, since the dialog has no title bar.
     */
    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /** An emptied field reads as 0, which the caller refuses. */
    public int getTarget() {
        return toInt(target_et);
    }

    static int toInt(EditText field) {
        String text = field.getText().toString();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }
}
