// Stand-in for the video player SDK (not served by any Maven registry this build can reach):
// buffer thresholds in seconds, kept as given.
package com.bitmovin.player.api.buffer;

public class BufferConfig {
    /**
     * Player here ignores these; the real SDK waits on them.
     */
    private double startupThreshold = 0;
    private double restartThreshold = 0;

    public double getStartupThreshold() {
        return startupThreshold;
    }

    public void setStartupThreshold(double startupThreshold) {
        this.startupThreshold = startupThreshold;
    }

    public double getRestartThreshold() {
        return restartThreshold;
    }

    public void setRestartThreshold(double restartThreshold) {
        this.restartThreshold = restartThreshold;
    }
}
