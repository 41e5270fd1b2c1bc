/*
 * Immutable pairing of a time position with a title. The time unit is not fixed here, and either
 * value is stored as given.
 */
package com.sollerio.ui.custom;

public class ContentMarker {
    private final float time;
    private final String title;

    public ContentMarker(float time, String title) {
        this.time = time;
        this.title = title;
    }

    public float getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
