/*
 * Starts or stops ShowService on every broadcast, depending on whether either the GPS or the
 * network location provider is switched on.
 */
package com.syrovo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import com.syrovo.service.ShowService;

public class LocationGpsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        boolean gpsEnabled = false;

        boolean networkEnabled = false;

        //try gps provider
        try {
            // A provider query that throws leaves its flag false, so an error counts as that
            // provider being off.
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        // try network provider
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // The service stops only when both providers are off; one enabled provider is enough to
        // start it.
        if (!(gpsEnabled || networkEnabled)) {
            context.stopService(new Intent(context, ShowService.class));

        } else {
            // From Android 8 on, the foreground start is used, which obliges the service to call
            // startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, ShowService.class));
            } else {
                context.startService(new Intent(context, ShowService.class));
            }
        }

    }
}
