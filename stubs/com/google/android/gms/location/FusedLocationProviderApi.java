package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services, which needs Google Play services on a phone and can't run here.
 * Hands on the platform LocationManager's GPS and network fixes: each fix is sent through the
 * PendingIntent as a LocationResult of that one fix. Without location permission nothing is requested.
 */
public class FusedLocationProviderApi {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    /** One forwarder per PendingIntent; requesting again with an equal PendingIntent replaces it. */
    private final Map<PendingIntent, Forwarder> forwarders = new HashMap<>();

    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent) {
        removeLocationUpdates(client, callbackIntent);
        Context context = client.getContext();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        Forwarder forwarder = new Forwarder(context, locationManager, callbackIntent);
        List<String> available = locationManager.getAllProviders();
        boolean requested = false;
        for (String provider : PROVIDERS) {
            if (!available.contains(provider)) {
                continue;
            }
            try {
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, forwarder, Looper.getMainLooper());
                requested = true;
            } catch (SecurityException e) {
                // No permission for this provider: nothing is requested from it.
            }
        }
        if (requested) {
            forwarders.put(callbackIntent, forwarder);
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
        Forwarder forwarder = forwarders.remove(callbackIntent);
        if (forwarder != null) {
            forwarder.locationManager.removeUpdates(forwarder);
        }
    }

    /** The newest last-known GPS or network fix, or null if there is none or no permission. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager locationManager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        Location newest = null;
        List<String> available = locationManager.getAllProviders();
        for (String provider : PROVIDERS) {
            if (!available.contains(provider)) {
                continue;
            }
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                // No permission for this provider.
            }
        }
        return newest;
    }

    /** Sends each platform fix on through the app's PendingIntent. */
    private class Forwarder implements android.location.LocationListener {
        final Context context;
        final LocationManager locationManager;
        final PendingIntent callbackIntent;

        Forwarder(Context context, LocationManager locationManager, PendingIntent callbackIntent) {
            this.context = context;
            this.locationManager = locationManager;
            this.callbackIntent = callbackIntent;
        }

        @Override
        public void onLocationChanged(Location location) {
            Intent intent = new Intent();
            intent.putExtra(LocationResult.EXTRA_LOCATION_RESULT, LocationResult.create(Collections.singletonList(location)));
            try {
                callbackIntent.send(context, 0, intent);
            } catch (PendingIntent.CanceledException e) {
                forwarders.remove(callbackIntent);
                locationManager.removeUpdates(this);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
