/*
 * Strategy for points between two coordinates, with one linear implementation that wraps
 * longitude.
 */
package com.syrovo.interfaces;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    class LinearFixed implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lngDelta = b.longitude - a.longitude;
            // Take the shorter way across the antimeridian
            if (Math.abs(lngDelta) > 180) {
                // Example: a.longitude 170 and b.longitude -170 give a delta of -340, which
                // becomes 20, so fraction 0.5 yields 180 rather than 0.
                lngDelta -= Math.signum(lngDelta) * 360;
            }
            double lng = lngDelta * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }
}
