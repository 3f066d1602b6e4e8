/*
 * Tracks in a static flag whether the device was last unlocked (1) or had its screen turned off
 * (0).
 */
package com.syrovo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ScreenReceiver extends BroadcastReceiver {

    /**
     * Starts at 0; a screen turning on without an unlock leaves it unchanged.
     */
    public static int devicestatus = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            Log.d("Screen", "Screen ON");
            devicestatus = 1;

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Log.d("Screen", "SCreen OFF");

            devicestatus = 0;
        }
    }
}
