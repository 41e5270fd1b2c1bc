/*
 * Android broadcast receiver that, on each broadcast it gets, asks NetworkUtil whether the device
 * is connected and passes that boolean to one optional listener set beforehand.
 */
package com.sollerio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sollerio.listener.ConnectivityReceiverListener;
import com.sollerio.util.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            // Exceptions from the check or the listener are caught and printed, so none escapes
            // onReceive.
            boolean onlineStatus = NetworkUtil.isConnected(context);
            if (connectivityReceiverListener != null) {
                connectivityReceiverListener.onNetworkConnectionChanged(onlineStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier listener; null stops callbacks.
     */
    public void setConnectivityReceiverListener(ConnectivityReceiverListener listener) {
        this.connectivityReceiverListener = listener;
    }
}
