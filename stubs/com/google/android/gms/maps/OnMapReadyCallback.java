package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services maps, which needs Google Play services on a phone and can't run here.
 * Called by SupportMapFragment.getMapAsync with the fragment's map.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
