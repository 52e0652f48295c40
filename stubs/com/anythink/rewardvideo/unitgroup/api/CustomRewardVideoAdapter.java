package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATCustomLoadListener;

import java.util.Map;

/**
 * Stand-in for the AnyThink (TopOn) SDK's base of a custom rewarded video adapter. The mediation
 * sets the two listeners, then calls loadCustomNetworkAd, isAdReady, show and destory.
 */
public abstract class CustomRewardVideoAdapter {
    public ATCustomLoadListener mLoadListener;
    public CustomRewardedVideoEventListener mImpressionListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract void show(Activity activity);

    public abstract boolean isAdReady();

    public abstract void destory();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract String getNetworkName();
}
