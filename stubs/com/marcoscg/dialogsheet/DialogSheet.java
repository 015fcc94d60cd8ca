/* Stand-in for the DialogSheet library, which no registry here serves: a plain dialog showing the inflated layout. */
package com.marcoscg.dialogsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class DialogSheet {

    private final Context context;
    private final Dialog dialog;
    private View inflatedView;

    /**
     * Shown as a plain centred Dialog here, not the bottom sheet that the DialogSheet library
     * displays.
     */
    public DialogSheet(Context context) {
        this.context = context;
        dialog = new Dialog(context);
    }

    public DialogSheet setView(int layoutRes) {
        inflatedView = LayoutInflater.from(context).inflate(layoutRes, null);
        dialog.setContentView(inflatedView);
        return this;
    }

    public DialogSheet setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public View getInflatedView() {
        return inflatedView;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
