package com.google.android.gms.common;

/**
 * Stand-in for Google Play services, which needs Google Play services on a phone and can't run here.
 * Only the members the app calls: the result code SUCCESS (the type of onConnectionFailed's parameter).
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;
}
