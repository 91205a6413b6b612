// Stand-in for DKPlayer (not served): the players' global settings, made by a builder. The four scrambled flags
// (a..d) are kept as given; this stand-in's player does not read them.
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {

    public final PlayerFactory playerFactory;
    public final boolean[] flags;

    private VideoViewConfig(Builder builder) {
        playerFactory = builder.playerFactory;
        flags = builder.flags.clone();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private PlayerFactory playerFactory;
        private final boolean[] flags = new boolean[4];

        public Builder a(boolean value) {
            flags[0] = value;
            return this;
        }

        public Builder b(boolean value) {
            flags[1] = value;
            return this;
        }

        public Builder c(boolean value) {
            flags[2] = value;
            return this;
        }

        public Builder d(boolean value) {
            flags[3] = value;
            return this;
        }

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            this.playerFactory = playerFactory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
