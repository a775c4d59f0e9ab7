// Stand-in for the dueeeke video player's VideoViewConfig (not served): the settings every
// VideoView uses, here the factory of its players.
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {

    final PlayerFactory playerFactory;

    private VideoViewConfig(Builder builder) {
        playerFactory = builder.playerFactory;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private PlayerFactory playerFactory;

        /** The last factory set wins. */
        public Builder setPlayerFactory(PlayerFactory factory) {
            playerFactory = factory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
