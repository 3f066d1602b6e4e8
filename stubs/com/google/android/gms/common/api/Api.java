package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services, which needs Google Play services on a phone and can't run here.
 * Only a type: the API a GoogleApiClient is built with (LocationServices.API).
 */
public final class Api {

    public Api() {
    }
}
