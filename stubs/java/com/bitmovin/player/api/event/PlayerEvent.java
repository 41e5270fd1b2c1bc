// Stand-in for the video player SDK (not served by any Maven registry this build can reach):
// the player events the stand-in Player emits as its state changes. Times are in seconds.
package com.bitmovin.player.api.event;

import com.bitmovin.player.api.event.data.SeekPosition;
import com.bitmovin.player.api.media.video.quality.VideoQuality;

/**
 * Groups the player events as nested subclasses, each an immutable value set once in its
 * constructor; Ready, Seeked, PlaybackFinished, Muted, Unmuted and Destroy carry no data beyond
 * the timestamp Event records at creation.
 */
public abstract class PlayerEvent extends Event {

    /** The loaded source can be played. */
    public static class Ready extends PlayerEvent {
    }

    /** play() was called. */
    public static class Play extends PlayerEvent {
        private final double time;

        public Play(double time) {
            this.time = time;
        }

        public double getTime() {
            return time;
        }
    }

    /** Playback has started. */
    public static class Playing extends PlayerEvent {
        private final double time;

        public Playing(double time) {
            this.time = time;
        }

        public double getTime() {
            return time;
        }
    }

    public static class Paused extends PlayerEvent {
        private final double time;

        public Paused(double time) {
            this.time = time;
        }

        public double getTime() {
            return time;
        }
    }

    public static class Seek extends PlayerEvent {
        private final SeekPosition from;
        private final SeekPosition to;

        public Seek(SeekPosition from, SeekPosition to) {
            this.from = from;
            this.to = to;
        }

        public SeekPosition getFrom() {
            return from;
        }

        public SeekPosition getTo() {
            return to;
        }
    }

    public static class Seeked extends PlayerEvent {
    }

    public static class TimeChanged extends PlayerEvent {
        private final double time;

        public TimeChanged(double time) {
            this.time = time;
        }

        public double getTime() {
            return time;
        }
    }

    /** The playhead reached the end of the source. */
    public static class PlaybackFinished extends PlayerEvent {
    }

    public static class Muted extends PlayerEvent {
    }

    public static class Unmuted extends PlayerEvent {
    }

    /** Volume on a 0..100 scale. */
    public static class VolumeChanged extends PlayerEvent {
        private final int from;
        private final int to;

        public VolumeChanged(int from, int to) {
            this.from = from;
            this.to = to;
        }

        public int getFrom() {
            return from;
        }

        public int getTo() {
            return to;
        }
    }

    public static class VideoPlaybackQualityChanged extends PlayerEvent {
        private final VideoQuality oldVideoQuality;
        private final VideoQuality newVideoQuality;

        public VideoPlaybackQualityChanged(VideoQuality oldVideoQuality, VideoQuality newVideoQuality) {
            this.oldVideoQuality = oldVideoQuality;
            this.newVideoQuality = newVideoQuality;
        }

        public VideoQuality getOldVideoQuality() {
            return oldVideoQuality;
        }

        public VideoQuality getNewVideoQuality() {
            return newVideoQuality;
        }
    }

    public static class Destroy extends PlayerEvent {
    }
}
