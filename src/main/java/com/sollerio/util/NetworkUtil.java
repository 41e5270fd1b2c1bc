/*
 * Answers whether the device is online by asking the connectivity system service for its active
 * network.
 */
package com.sollerio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check for NetworkChangeReceiver.
 */
public class NetworkUtil {

    /**
     * True when the device has a connected network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // When there is no active network at all, the result is false before isConnected is ever
        // reached.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
