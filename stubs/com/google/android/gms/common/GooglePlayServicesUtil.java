package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services, which needs Google Play services on a phone and can't run here.
 * The stand-ins are always present, so the check always answers SUCCESS.
 */
public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
