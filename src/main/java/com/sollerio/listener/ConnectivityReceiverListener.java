/*
 * Callback that reports a change in network connectivity as a single boolean.
 */
package com.sollerio.listener;

public interface ConnectivityReceiverListener {
    void onNetworkConnectionChanged(boolean isConnected);
}
