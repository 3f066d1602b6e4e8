/*
 * Maps the active network to one of three fixed strings, which callers compare with equals.
 */
package com.syrovo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Describes the active network. receiver.NetworkChangeService compares the "Not connected to Internet" text.
 */
public class NetworkUtil {
    public static final String WIFI_ENABLED = "Wifi enabled";
    public static final String MOBILE_ENABLED = "Mobile data enabled";
    public static final String NOT_CONNECTED = "Not connected to Internet";

    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager, no active network, or one not yet connected all give
        // NOT_CONNECTED.
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return NOT_CONNECTED;
        }
        // Only TYPE_WIFI gets WIFI_ENABLED; for example an Ethernet connection returns
        // MOBILE_ENABLED.
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI_ENABLED;
        }
        // Mobile and any other connected network.
        return MOBILE_ENABLED;
    }
}
