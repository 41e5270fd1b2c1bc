/*
 * Loads preview content for a current position within a maximum, both given as longs.
 */
package com.sollerio.listener;

public interface PreviewLoader {

    void loadPreview(long currentPosition, long max);
}
