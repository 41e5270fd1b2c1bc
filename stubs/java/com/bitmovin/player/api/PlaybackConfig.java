// Stand-in for the video player SDK (not served by any Maven registry this build can reach):
// playback options the stand-in Player reads (autoplay after Ready, start muted).
package com.bitmovin.player.api;

public class PlaybackConfig {
    private boolean autoplayEnabled = false;
    private boolean muted = false;

    public boolean isAutoplayEnabled() {
        return autoplayEnabled;
    }

    public void setAutoplayEnabled(boolean autoplayEnabled) {
        this.autoplayEnabled = autoplayEnabled;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
