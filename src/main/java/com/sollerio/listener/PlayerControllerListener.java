/*
 * Callback contract whose four no-argument methods show or hide a player controller, with a
 * separate pair used while seeking.
 */
package com.sollerio.listener;

public interface PlayerControllerListener {
    void showController();

    void hideController();

    void showControllerWhileSeek();

    void hideControllerWhileSeek();

}
