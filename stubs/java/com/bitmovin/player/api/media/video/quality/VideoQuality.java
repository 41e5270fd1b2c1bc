// Stand-in for the video player SDK (not served by any Maven registry this build can reach):
// one rendition of a source's video.
package com.bitmovin.player.api.media.video.quality;

public class VideoQuality {
    private final String id;
    private final String label;
    private final int bitrate;
    private final String codec;
    private final float frameRate;
    private final int width;
    private final int height;

    public VideoQuality(String id, String label, int bitrate, String codec, float frameRate, int width, int height) {
        this.id = id;
        this.label = label;
        this.bitrate = bitrate;
        this.codec = codec;
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getCodec() {
        return codec;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
