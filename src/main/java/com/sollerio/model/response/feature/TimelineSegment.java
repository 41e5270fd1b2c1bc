/*
 * Records one timeline segment's float start time, fixed at construction; not decoded from JSON.
 */
package com.sollerio.model.response.feature;

public class TimelineSegment {
    private float startTime;

    public TimelineSegment(float startTime) {
        this.startTime = startTime;
    }

    public float getStartTime() {
        return startTime;
    }
}
