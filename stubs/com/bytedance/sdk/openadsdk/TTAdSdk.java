package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle SDK's entry point.
 */
public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
