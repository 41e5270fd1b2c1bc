/*
 * Single no-argument callback invoked after a profile picture update.
 */
package com.sollerio.listener;

public interface OnProfilePicUpdateListener {
    void onProfilePicUpdate();
}
