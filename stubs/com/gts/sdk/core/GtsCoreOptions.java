/** Stand-in for the GTS SDK GtsCoreOptions class. */
package com.gts.sdk.core;

import android.content.Context;

public class GtsCoreOptions {
    private final Context context;
    private final String gameId;
    private final String key;

    private GtsCoreOptions(Builder builder) {
        this.context = builder.context;
        this.gameId = builder.gameId;
        this.key = builder.key;
    }

    public Context getContext() {
        return context;
    }

    public String getGameId() {
        return gameId;
    }

    public String getKey() {
        return key;
    }

    public static class Builder {
        private Context context;
        private String gameId;
        private String key;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public GtsCoreOptions build() {
            return new GtsCoreOptions(this);
        }
    }
}
