/*
 * Uses the same single-dialog pattern with a static field. createDialog closes any earlier dialog
 * and shows a new one, and onDissmiss can be called from outside to close it.
 */
package com.syrovo.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.syrovo.R;

/**
 * A message dialog with one OK button (DialogAgree.onAgree()); cancelling it with back calls DialogAgree.onCancel().
 * One dialog at a time.
 */
public class CustomDialogAgree {
    private static AlertDialog alertDialog;

    public interface DialogAgree {
        void onAgree();

        void onCancel();
    }

    public static void createDialog(Context context, String title, String message, final DialogAgree dialogAgree) {
        onDissmiss();
        // Unlike AlertDialogCallBack, this dialog is cancellable. Pressing OK dismisses it without
        // firing onCancel, because the cancel listener runs only on a cancel such as the back key.
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogAgree.onAgree();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialogAgree.onCancel();
                    }
                })
                .create();
        alertDialog.show();
    }

    public static void onDissmiss() {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                try {
                    // dismiss can throw if the owning activity's window is gone. The error is
                    // logged, and the field is cleared regardless.
                    alertDialog.dismiss();
                } catch (Exception e) {
                    DebugLog.e("CustomDialogAgree: " + e);
                }
            }
            alertDialog = null;
        }
    }
}
