/*
 * Keeps a single location-off alert in the static alertDialog, shared by the receiver and by
 * direct createDialog callers. Each broadcast rechecks both providers: with neither enabled the
 * alert is shown, otherwise any existing alert is dismissed and the field cleared, so the next
 * outage builds a new one. The alert cannot be cancelled, and its only button opens the location
 * source settings.
 */
package com.syrovo.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.syrovo.R;
import com.syrovo.application.ULTIMATE;

/**
 * Registered by the activities for location-provider changes: shows a dialog while both GPS and network location
 * are off and dismisses it when one comes back.
 */
public class LocationChangedReceiver extends BroadcastReceiver {
    public static AlertDialog alertDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isLocationOff(context)) {
            createDialog(context);
        } else if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            // Cleared even when already hidden, so createDialog starts again from a new builder.
            alertDialog = null;
        }
    }

    /**
     * Shows the location-off dialog unless it is already showing.
     */
    public static void createDialog(Context context) {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        // A registered receiver may get a plain context; a dialog needs the activity.
        final Context dialogContext = !(context instanceof Activity) && ULTIMATE.currentActivity != null
                ? ULTIMATE.currentActivity : context;
        try {
            alertDialog = new AlertDialog.Builder(dialogContext)
                    .setMessage(R.string.location_off_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.open_settings_action, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            if (!(dialogContext instanceof Activity)) {
                                // Starting an activity from a non-Activity context requires a new
                                // task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            dialogContext.startActivity(intent);
                        }
                    })
                    .create();
            alertDialog.show();
        } catch (Exception e) {
            // If show throws, alertDialog still holds the unshown alert, so the isShowing guard
            // lets the next call build another.
            DebugLog.e("LocationChangedReceiver: " + e);
        }
    }

    private static boolean isLocationOff(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = false;
        boolean network = false;
        // A provider check that throws leaves its flag false, so that provider counts as off.
        try {
            gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }
        try {
            network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
        }
        // Off only when both are false; for example GPS off with network on gives false, and
        // onReceive dismisses the alert.
        return !(gps || network);
    }
}
