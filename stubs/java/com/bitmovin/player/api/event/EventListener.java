// Stand-in for the video player SDK (not served by any Maven registry this build can reach):
// the callback Player.on(Class, listener) takes.
package com.bitmovin.player.api.event;

public interface EventListener<E> {
    void onEvent(E event);
}
