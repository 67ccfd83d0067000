// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad;

public class MsAdSlot {
    public long splashShowTime;
    public boolean splashClickPause;
    public int height;
    public int width;
    public boolean closeButtonVisible;
    public boolean isHideSkipBtn;
    public boolean autoRender;
    public boolean videoMute;
    public int fetchCount;
    public String pid;
    public boolean isClickToClose;

    public boolean showFeedAdLogo;

    public static class Builder {
        public boolean showFeedAdLogo;
        public Builder showFeedAdLogo(boolean value) {
            this.showFeedAdLogo = value;
            return this;
        }

        public long splashShowTime;
        public Builder setSplashShowTime(long value) {
            this.splashShowTime = value;
            return this;
        }

        public boolean splashClickPause;
        public Builder setSplashClickPause(boolean value) {
            this.splashClickPause = value;
            return this;
        }

        public int height;
        public Builder setHeight(int value) {
            this.height = value;
            return this;
        }

        public int width;
        public Builder setWidth(int value) {
            this.width = value;
            return this;
        }

        public boolean closeButtonVisible;
        public boolean isHideSkipBtn;
        public MsAdSlot build() {
            MsAdSlot built = new MsAdSlot();
            built.splashShowTime = splashShowTime;
            built.splashClickPause = splashClickPause;
            built.height = height;
            built.width = width;
            built.closeButtonVisible = closeButtonVisible;
            built.isHideSkipBtn = isHideSkipBtn;
            built.autoRender = autoRender;
            built.showFeedAdLogo = showFeedAdLogo;
            built.videoMute = videoMute;
            built.fetchCount = fetchCount;
            built.pid = pid;
            built.isClickToClose = isClickToClose;
            return built;
        }
        public Builder setCloseButtonVisible(boolean enabled) {
            this.closeButtonVisible = enabled;
            return this;
        }
        public Builder setIsHideSkipBtn(boolean enabled) {
            this.isHideSkipBtn = enabled;
            return this;
        }
        public boolean autoRender;
        public Builder setAutoRender(boolean enabled) {
            this.autoRender = enabled;
            return this;
        }
        public boolean videoMute;
        public Builder setVideoMute(boolean enabled) {
            this.videoMute = enabled;
            return this;
        }
        public int fetchCount;
        public Builder setFetchCount(int value) {
            this.fetchCount = value;
            return this;
        }
        public String pid;
        public boolean isClickToClose;
        public Builder setPid(String message) {
            this.pid = message;
            return this;
        }
        public Builder setIsClickToClose(boolean enabled) {
            this.isClickToClose = enabled;
            return this;
        }
    }

}
