package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services maps, which needs Google Play services on a phone and can't run here.
 * A marker icon; the stand-in map draws nothing, so it only names where the image came from.
 */
public final class BitmapDescriptor {

    private final String source;

    BitmapDescriptor(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor{" + source + "}";
    }
}
