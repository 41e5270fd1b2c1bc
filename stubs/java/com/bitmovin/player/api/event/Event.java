// Stand-in for the video player SDK (not served by any Maven registry this build can reach):
// base of every event the stand-in Player emits.
package com.bitmovin.player.api.event;

public abstract class Event {
    private final long timestamp = System.currentTimeMillis();

    public long getTimestamp() {
        return timestamp;
    }
}
