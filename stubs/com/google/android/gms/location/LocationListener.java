package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Google Play services, which needs Google Play services on a phone and can't run here.
 * Only the interface the app implements.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
