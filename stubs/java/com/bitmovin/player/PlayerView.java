// Stand-in for the video player SDK's view (not served by any Maven registry this build can
// reach): a black FrameLayout holding the stand-in Player. It renders no video and has no UI.
package com.bitmovin.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bitmovin.player.api.Player;

public class PlayerView extends FrameLayout {
    private Player player;
    private boolean uiVisible = true;

    public PlayerView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public PlayerView(Context context, Player player) {
        this(context, (AttributeSet) null);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public boolean isUiVisible() {
        return uiVisible;
    }

    public void setUiVisible(boolean uiVisible) {
        this.uiVisible = uiVisible;
    }

    // Lifecycle hooks of the real view; the stand-in has nothing to start or release.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
