package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * Stand-in for Google Play services maps, which needs Google Play services on a phone and can't run here.
 * A marker on the stand-in GoogleMap; remove() takes it out of the map's list.
 */
public final class Marker {

    private final Collection<Marker> owner;
    private final MarkerOptions options;
    private LatLng position;

    /** Made by GoogleMap.addMarker; owner is the map's marker list. */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.options = options;
        this.owner = owner;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public void remove() {
        owner.remove(this);
    }
}
