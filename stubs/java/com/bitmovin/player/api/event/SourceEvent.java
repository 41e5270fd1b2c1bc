// Stand-in for the video player SDK (not served by any Maven registry this build can reach):
// the source events the stand-in Player emits.
package com.bitmovin.player.api.event;

import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.source.Source;

/**
 * Nested source events, each holding the values its constructor gets, unchecked, for its getters
 * to return.
 */
public abstract class SourceEvent extends Event {

    public static class Loaded extends SourceEvent {
        private final Source source;

        public Loaded(Source source) {
            this.source = source;
        }

        public Source getSource() {
            return source;
        }
    }

    public static class Unloaded extends SourceEvent {
        private final Source source;

        public Unloaded(Source source) {
            this.source = source;
        }

        public Source getSource() {
            return source;
        }
    }

    public static class SubtitleChanged extends SourceEvent {
        private final SubtitleTrack oldSubtitleTrack;
        private final SubtitleTrack newSubtitleTrack;

        public SubtitleChanged(SubtitleTrack oldSubtitleTrack, SubtitleTrack newSubtitleTrack) {
            this.oldSubtitleTrack = oldSubtitleTrack;
            this.newSubtitleTrack = newSubtitleTrack;
        }

        public SubtitleTrack getOldSubtitleTrack() {
            return oldSubtitleTrack;
        }

        public SubtitleTrack getNewSubtitleTrack() {
            return newSubtitleTrack;
        }
    }
}
