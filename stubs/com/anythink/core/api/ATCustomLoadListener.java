package com.anythink.core.api;

/**
 * Stand-in for the AnyThink (TopOn) mediation's listener of a custom adapter's load.
 */
public interface ATCustomLoadListener {
    void onAdDataLoaded();

    void onAdCacheLoaded();

    void onAdLoadError(String code, String msg);
}
