package com.syrovo.utils;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

/**
 * Shows a message as a Snackbar on the given view (or the activity's content view); a Toast when there is no view.
 * Keeps the last Snackbar so it can be dismissed.
 */
public class SnackBarAlert {
    private static Snackbar snackbar;

    public static void createSnackBarErrorMessage(View view, String message, Context context) {
        if (view == null && context instanceof Activity) {
            view = ((Activity) context).findViewById(android.R.id.content);
        }
        if (view != null) {
            dismiss();
            snackbar = Snackbar.make(view, message == null ? "" : message, Snackbar.LENGTH_LONG);
            snackbar.show();
        } else if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } else {
            DebugLog.e("SnackBarAlert: no view or context for " + message);
        }
    }

    public static void dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }
}
