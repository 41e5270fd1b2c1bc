// Stand-in for the video player SDK (not served by any Maven registry this build can reach):
// the kind of stream a SourceConfig points at.
package com.bitmovin.player.api.source;

public enum SourceType {
    Dash, Hls, Smooth, Progressive
}
