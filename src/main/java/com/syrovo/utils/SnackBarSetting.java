/*
 * Shows one long Snackbar at a time, kept in a static field, whose action opens this app's system
 * details screen; without a view it falls back to a Toast.
 */
package com.syrovo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.syrovo.R;

/**
 * Shows a message (typically a denied permission) as a Snackbar whose action opens the app's system settings.
 */
public class SnackBarSetting {
    private static Snackbar snackbar;

    public static void createSnackBarSetting(View view, String message, final Context context) {
        // A null view falls back to the Activity's content view.
        if (view == null && context instanceof Activity) {
            view = ((Activity) context).findViewById(android.R.id.content);
        }
        // When no view can be found a Toast shows the text instead, or nothing at all when context
        // is null too.
        if (view == null) {
            if (context != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            return;
        }
        // The previous Snackbar is dismissed so only the newest is tracked.
        dismiss();
        final Context viewContext = view.getContext();
        snackbar = Snackbar.make(view, message == null ? "" : message, Snackbar.LENGTH_LONG);
        snackbar.setAction(viewContext.getString(R.string.open_settings_action), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package URI aims the details screen at this app.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", viewContext.getPackageName(), null));
                if (!(viewContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                viewContext.startActivity(intent);
            }
        });
        snackbar.show();
    }

    public static void dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }
}
