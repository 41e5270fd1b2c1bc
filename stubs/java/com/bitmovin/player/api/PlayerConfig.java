// Stand-in for the video player SDK (not served by any Maven registry this build can reach):
// the player's configuration holder.
package com.bitmovin.player.api;

import com.bitmovin.player.api.buffer.BufferConfig;

public class PlayerConfig {
    private PlaybackConfig playbackConfig = new PlaybackConfig();
    private BufferConfig bufferConfig = new BufferConfig();

    public PlaybackConfig getPlaybackConfig() {
        return playbackConfig;
    }

    public void setPlaybackConfig(PlaybackConfig playbackConfig) {
        this.playbackConfig = playbackConfig;
    }

    public BufferConfig getBufferConfig() {
        return bufferConfig;
    }

    public void setBufferConfig(BufferConfig bufferConfig) {
        this.bufferConfig = bufferConfig;
    }
}
