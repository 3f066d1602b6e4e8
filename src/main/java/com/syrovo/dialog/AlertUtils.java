package com.syrovo.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.syrovo.R;
import com.syrovo.utils.DebugLog;

/**
 * The one non-cancelable progress dialog shown during server calls.
 */
public class AlertUtils {
    private static ProgressDialog progressDialog;

    /**
     * Shows a progress dialog, replacing any previous one.
     */
    public static void showCustomProgressDialog(Context context) {
        dismissDialog();
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.please_wait_message));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            DebugLog.e("AlertUtils: " + e);
            progressDialog = null;
        }
    }

    /**
     * Dismisses the progress dialog if one is showing; safe to call at any time.
     */
    public static void dismissDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                DebugLog.e("AlertUtils: " + e);
            }
            progressDialog = null;
        }
    }
}
