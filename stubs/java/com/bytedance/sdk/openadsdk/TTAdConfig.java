// Stand-in for the Pangle (CSJ) ad SDK: no ad service here, so no ad ever loads.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    /**
     * Every option is ignored; the built config holds nothing.
     */
    public static final class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder useMediation(boolean use) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
