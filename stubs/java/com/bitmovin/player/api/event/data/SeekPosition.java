// Stand-in for the video player SDK (not served by any Maven registry this build can reach):
// a position (seconds) in a source, as carried by PlayerEvent.Seek.
package com.bitmovin.player.api.event.data;

import com.bitmovin.player.api.source.Source;

public class SeekPosition {
    private final Source source;
    private final double time;

    public SeekPosition(Source source, double time) {
        this.source = source;
        this.time = time;
    }

    public Source getSource() {
        return source;
    }

    public double getTime() {
        return time;
    }
}
