package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Play services maps, which needs Google Play services on a phone and can't run here.
 * A camera move made by CameraUpdateFactory: either a full position or bounds to show.
 */
public final class CameraUpdate {

    private final CameraPosition position;
    private final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }

    /**
     * The camera after this move. Bounds centre the camera on the box and keep the zoom, as the
     * stand-in has no screen size to fit the box to.
     */
    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition.Builder().target(bounds.getCenter()).zoom(current.zoom).bearing(current.bearing).build();
    }
}
