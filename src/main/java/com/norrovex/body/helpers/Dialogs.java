/*
 * Builds a translucent dialog with no title bar from the dialog_alert layout, filled with the
 * given title, message and button texts. Its click listeners are set afterwards through the two
 * setters, which find the ok and cancel buttons by id in that dialog.
 */
package com.norrovex.body.helpers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norrovex.body.R;

/**
 * Two-button alert dialogs: views title, message, ok and cancel.
 */
public class Dialogs {

    public static Dialog alertDialog2(Context context, String title, String message, String positive, String negative) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_alert);
        // Cancelable, so the back key also closes the dialog without either button listener
        // running.
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        ((Button) dialog.findViewById(R.id.ok)).setText(positive);
        ((Button) dialog.findViewById(R.id.cancel)).setText(negative);
        return dialog;
    }

    public static void setPositiveClickListerner(Dialog dialog, View.OnClickListener listener) {
        // Until a listener is set, a tap on ok does nothing; nothing here dismisses the dialog.
        dialog.findViewById(R.id.ok).setOnClickListener(listener);
    }

    public static void setNegativeClickListerner(Dialog dialog, View.OnClickListener listener) {
        dialog.findViewById(R.id.cancel).setOnClickListener(listener);
    }
}
