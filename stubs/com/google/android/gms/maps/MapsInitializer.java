package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for Google Play services maps, which needs Google Play services on a phone and can't run here.
 * The stand-in map needs no set-up, so initialize does nothing.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
