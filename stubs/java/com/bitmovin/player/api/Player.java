// Stand-in for the video player SDK (not served by any Maven registry this build can reach).
// It renders and fetches nothing: it keeps the loaded source and the playback state (time,
// play/pause, volume, mute, video quality, subtitle) and emits the player events as that state
// changes. While playing, the playhead follows the clock in ticks on the main looper, emitting
// TimeChanged, and PlaybackFinished at the end of the source (see Source for the duration).
// Listeners are called on the main thread.
package com.bitmovin.player.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bitmovin.analytics.api.AnalyticsConfig;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.event.data.SeekPosition;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Player {
    /** Id of the "no subtitles" entry listed first by getAvailableSubtitles. */
    public static final String SUBTITLE_OFF_ID = "bitmovin-off";
    private static final long TICK_MS = 250;

    private final PlayerConfig config;
    private final AnalyticsConfig analyticsConfig;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Class<?>, List<EventListener<?>>> listeners = new LinkedHashMap<>();
    private final SubtitleTrack subtitleOff = new SubtitleTrack(null, null, "off", SUBTITLE_OFF_ID, false, "off");

    private Source source;
    private boolean ready;
    private boolean playing;
    private boolean playWhenReady;
    private boolean destroyed;
    private double currentTime;
    private long lastTick;
    private int volume = 100;
    private boolean muted;
    private VideoQuality videoQuality;
    private SubtitleTrack subtitle;

    /**
     * Unlike the real player, the playhead here moves with uptime alone, with no buffering,
     * stalling or decoding.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            long now = SystemClock.uptimeMillis();
            currentTime += (now - lastTick) / 1000d;
            lastTick = now;
            double duration = getDuration();
            if (currentTime >= duration) {
                currentTime = duration;
                playing = false;
                emit(new PlayerEvent.TimeChanged(currentTime));
                emit(new PlayerEvent.PlaybackFinished());
            } else {
                emit(new PlayerEvent.TimeChanged(currentTime));
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    /**
     * The context is ignored here; the real player needs it to build its decoding and rendering.
     */
    Player(Context context, PlayerConfig config, AnalyticsConfig analyticsConfig) {
        this.config = config != null ? config : new PlayerConfig();
        this.analyticsConfig = analyticsConfig;
        muted = this.config.getPlaybackConfig().isMuted();
    }

    public static Player create(Context context) {
        return new Player(context, new PlayerConfig(), null);
    }

    public static Player create(Context context, PlayerConfig config) {
        return new Player(context, config, null);
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public AnalyticsConfig getAnalyticsConfig() {
        return analyticsConfig;
    }

    // Events

    public <E extends Event> void on(Class<E> eventClass, EventListener<? super E> listener) {
        List<EventListener<?>> list = listeners.get(eventClass);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventClass, list);
        }
        list.add(listener);
    }

    public <E extends Event> void off(Class<E> eventClass, EventListener<? super E> listener) {
        List<EventListener<?>> list = listeners.get(eventClass);
        if (list != null) list.remove(listener);
    }

    public void off(EventListener<?> listener) {
        for (List<EventListener<?>> list : listeners.values()) {
            list.remove(listener);
        }
    }

    @SuppressWarnings("unchecked")
    private void emit(Event event) {
        for (Map.Entry<Class<?>, List<EventListener<?>>> entry : new ArrayList<>(listeners.entrySet())) {
            if (!entry.getKey().isInstance(event)) continue;
            for (EventListener<?> listener : new ArrayList<>(entry.getValue())) {
                ((EventListener<Event>) listener).onEvent(event);
            }
        }
    }

    // Source

    public void load(SourceConfig sourceConfig) {
        load(Source.create(sourceConfig));
    }

    /** The source is ready asynchronously: Loaded and Ready follow on the main looper. */
    public void load(Source newSource) {
        if (destroyed) return;
        unload();
        source = newSource;
        currentTime = 0;
        List<VideoQuality> qualities = newSource.getAvailableVideoQualities();
        videoQuality = qualities.isEmpty() ? null : qualities.get(0);
        subtitle = null;
        for (SubtitleTrack track : newSource.getAvailableSubtitleTracks()) {
            if (track.isDefault()) subtitle = track;
        }
        // Loaded and Ready follow on the next main-looper turn whatever the source is. No error
        // event is ever emitted here, unlike the real player on a source it cannot play.
        handler.post(() -> {
            if (source != newSource || destroyed) return;
            ready = true;
            emit(new SourceEvent.Loaded(newSource));
            emit(new PlayerEvent.Ready());
            if (config.getPlaybackConfig().isAutoplayEnabled() || playWhenReady) play();
        });
    }

    public void unload() {
        if (source == null) return;
        Source old = source;
        stopTicking();
        playing = false;
        playWhenReady = false;
        ready = false;
        source = null;
        currentTime = 0;
        videoQuality = null;
        subtitle = null;
        emit(new SourceEvent.Unloaded(old));
    }

    public Source getSource() {
        return source;
    }

    // Playback

    /** Before Ready the call is kept and playback starts once the source is ready. */
    public void play() {
        playWhenReady = source != null && !ready;
        if (source == null || !ready || playing || destroyed) return;
        if (currentTime >= getDuration()) currentTime = 0;
        emit(new PlayerEvent.Play(currentTime));
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        emit(new PlayerEvent.Playing(currentTime));
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        playWhenReady = false;
        if (!playing) return;
        advance();
        stopTicking();
        playing = false;
        emit(new PlayerEvent.Paused(currentTime));
    }

    /** Seconds, clamped to the source. */
    public void seek(double time) {
        if (source == null || destroyed) return;
        advance();
        double target = Math.max(0, Math.min(time, getDuration()));
        emit(new PlayerEvent.Seek(new SeekPosition(source, currentTime), new SeekPosition(source, target)));
        currentTime = target;
        emit(new PlayerEvent.Seeked());
        emit(new PlayerEvent.TimeChanged(currentTime));
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return source != null && !playing;
    }

    public boolean isLive() {
        return source != null && source.isLive();
    }

    /** Seconds. */
    public double getCurrentTime() {
        advance();
        return currentTime;
    }

    /** Seconds; 0 without a source, infinite for a live one. */
    public double getDuration() {
        return source != null ? source.getDuration() : 0;
    }

    private void advance() {
        if (!playing) return;
        long now = SystemClock.uptimeMillis();
        currentTime = Math.min(currentTime + (now - lastTick) / 1000d, getDuration());
        lastTick = now;
    }

    private void stopTicking() {
        handler.removeCallbacks(tick);
    }

    // Volume, 0..100

    public void setVolume(int newVolume) {
        int old = volume;
        volume = Math.max(0, Math.min(100, newVolume));
        if (old != volume) emit(new PlayerEvent.VolumeChanged(old, volume));
    }

    public int getVolume() {
        return volume;
    }

    public void mute() {
        if (muted) return;
        muted = true;
        emit(new PlayerEvent.Muted());
    }

    public void unmute() {
        if (!muted) return;
        muted = false;
        emit(new PlayerEvent.Unmuted());
    }

    public boolean isMuted() {
        return muted;
    }

    // Video quality

    public List<VideoQuality> getAvailableVideoQualities() {
        return source != null ? source.getAvailableVideoQualities() : Collections.emptyList();
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(String qualityId) {
        for (VideoQuality quality : getAvailableVideoQualities()) {
            if (quality.getId().equals(qualityId) && quality != videoQuality) {
                VideoQuality old = videoQuality;
                videoQuality = quality;
                emit(new PlayerEvent.VideoPlaybackQualityChanged(old, quality));
                return;
            }
        }
    }

    // Subtitles; the first entry is the "off" track

    public List<SubtitleTrack> getAvailableSubtitles() {
        if (source == null) return Collections.emptyList();
        List<SubtitleTrack> tracks = new ArrayList<>();
        tracks.add(subtitleOff);
        tracks.addAll(source.getAvailableSubtitleTracks());
        return tracks;
    }

    /** The selected track, or null when subtitles are off. */
    public SubtitleTrack getSubtitle() {
        return subtitle;
    }

    /** null or the "off" id turns subtitles off; an unknown id changes nothing. */
    public void setSubtitle(String trackId) {
        if (source == null) return;
        SubtitleTrack next = null;
        if (trackId != null && !SUBTITLE_OFF_ID.equals(trackId)) {
            for (SubtitleTrack track : source.getAvailableSubtitleTracks()) {
                if (track.getId().equals(trackId)) next = track;
            }
            if (next == null) return;
        }
        if (next == subtitle) return;
        SubtitleTrack old = subtitle;
        subtitle = next;
        emit(new SourceEvent.SubtitleChanged(old, next));
    }

    public void destroy() {
        if (destroyed) return;
        unload();
        emit(new PlayerEvent.Destroy());
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
