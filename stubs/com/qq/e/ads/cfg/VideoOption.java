// Stand-in for the GDT (Tencent ads) SDK's VideoOption: the video settings of feed ads, which the
// stand-in's plain ads (no video) accept.
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class VideoPlayPolicy {
        public static final int UNKNOWN = 0;
        public static final int AUTO = 1;
        public static final int MANUAL = 2;
    }

    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        /**
         * The setters drop their values, which the SDK keeps.
         */
        public VideoOption build() {
            return new VideoOption();
        }
    }
}
