/*
 * Keeps the single open dialog in a static field. createDialog first dismisses any earlier dialog,
 * then builds and shows a new one whose two buttons forward to the caller's callback. onDismiss
 * can also be called from outside to close whatever dialog is open.
 */
package com.syrovo.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.syrovo.R;

/**
 * A confirmation dialog: OK calls CallBack.onAgree(), Cancel calls CallBack.onDismiss(). One dialog at a time.
 */
public class AlertDialogCallBack {
    /**
     * onDismiss sets this to null, whether or not the dialog was still showing.
     */
    private static AlertDialog alertDialog;

    public interface CallBack {
        void onAgree();

        void onDismiss();
    }

    public static void createDialog(Context context, String title, String message, final CallBack callBack) {
        onDismiss();
        // The dialog cannot be cancelled, so the back key does nothing and only a button closes
        // it. A button press dismisses the dialog, but the field keeps the reference until the
        // next onDismiss.
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onAgree();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onDismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    public static void onDismiss() {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                try {
                    // dismiss can throw when the activity's window is already gone. The error is
                    // logged, and the field is still cleared below.
                    alertDialog.dismiss();
                } catch (Exception e) {
                    DebugLog.e("AlertDialogCallBack: " + e);
                }
            }
            alertDialog = null;
        }
    }
}
