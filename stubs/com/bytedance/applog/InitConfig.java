package com.bytedance.applog;

/**
 * Stand-in for ByteDance AppLog's init settings.
 */
public class InitConfig {
    private final String appId;
    private final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * Ignored here; AppLog's own InitConfig keeps this setting.
     */
    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    @Override
    public String toString() {
        return "appId=" + appId + ", channel=" + channel;
    }
}
