package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play services, which needs Google Play services on a phone and can't run here.
 * A batch of fixes, carried as one Parcelable extra of the Intent the fused stand-in sends.
 */
public final class LocationResult implements Parcelable {

    /** The Intent extra holding the result. */
    public static final String EXTRA_LOCATION_RESULT = "com.google.android.gms.location.EXTRA_LOCATION_RESULT";

    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = Collections.unmodifiableList(new ArrayList<>(locations));
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(locations);
    }

    /** The result carried by the intent, or null if it carries none. */
    public static LocationResult extractResult(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_LOCATION_RESULT)) {
            return null;
        }
        intent.setExtrasClassLoader(LocationResult.class.getClassLoader());
        return intent.getParcelableExtra(EXTRA_LOCATION_RESULT);
    }

    /** Oldest first. */
    public List<Location> getLocations() {
        return locations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(locations);
    }

    public static final Creator<LocationResult> CREATOR = new Creator<LocationResult>() {
        @Override
        public LocationResult createFromParcel(Parcel in) {
            return new LocationResult(in.createTypedArrayList(Location.CREATOR));
        }

        @Override
        public LocationResult[] newArray(int size) {
            return new LocationResult[size];
        }
    };
}
