/*
 * Callback pair notified when video playback pauses and when it resumes.
 */
package com.sollerio.listener;

public interface VideoPauseListener {
    void videoPause();

    void videoResume();
}
