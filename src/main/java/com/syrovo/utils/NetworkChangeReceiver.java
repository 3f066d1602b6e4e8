/*
 * Shows one uncancellable, button-less no-internet alert while getConnectivityStatusString reports
 * NOT_CONNECTED, and removes it on any other status. The alert is kept in the static
 * noInternetDialog so repeated offline broadcasts don't stack copies, and dissmisDialog is the
 * only path that takes it away.
 */
package com.syrovo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.syrovo.R;
import com.syrovo.application.ULTIMATE;

/**
 * Registered by the activities for connectivity changes: shows a dialog while offline and dismisses it when back.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public static Dialog noInternetDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtil.NOT_CONNECTED.equals(NetworkUtil.getConnectivityStatusString(context))) {
            // A stored alert that is no longer showing is replaced rather than reshown.
            if (noInternetDialog == null || !noInternetDialog.isShowing()) {
                try {
                    noInternetDialog = new AlertDialog.Builder(dialogContext(context))
                            .setMessage(R.string.no_internet_message)
                            .setCancelable(false)
                            .create();
                    noInternetDialog.show();
                } catch (Exception e) {
                    DebugLog.e("NetworkChangeReceiver: " + e);
                }
            }
        } else {
            dissmisDialog();
        }
    }

    /**
     * A registered receiver may get a plain context; a dialog needs the activity.
     */
    private static Context dialogContext(Context context) {
        // ULTIMATE.currentActivity is used only when the given context is not an Activity and the
        // field is set.
        if (!(context instanceof Activity) && ULTIMATE.currentActivity != null) {
            return ULTIMATE.currentActivity;
        }
        return context;
    }

    public static void dissmisDialog() {
        if (noInternetDialog != null) {
            if (noInternetDialog.isShowing()) {
                try {
                    noInternetDialog.dismiss();
                } catch (Exception e) {
                    DebugLog.e("NetworkChangeReceiver: " + e);
                }
            }
            // Nulled whether or not dismissal succeeded, so the next offline broadcast builds a
            // new alert.
            noInternetDialog = null;
        }
    }
}
