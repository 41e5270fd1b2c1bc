// Stand-in for the video player SDK (not served by any Maven registry this build can reach):
// builds the stand-in Player from a config; the analytics config is kept on the player only.
package com.bitmovin.player.api;

import android.content.Context;

import com.bitmovin.analytics.api.AnalyticsConfig;

public class PlayerBuilder {
    private final Context context;
    private PlayerConfig playerConfig = new PlayerConfig();
    private AnalyticsConfig analyticsConfig;

    public PlayerBuilder(Context context) {
        this.context = context;
    }

    public PlayerBuilder setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
        return this;
    }

    public PlayerBuilder configureAnalytics(AnalyticsConfig analyticsConfig) {
        this.analyticsConfig = analyticsConfig;
        return this;
    }

    public Player build() {
        return new Player(context, playerConfig, analyticsConfig);
    }
}
