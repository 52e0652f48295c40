/*
 * Context, placement id and local extras are all dropped, unlike the SDK's rewarded video, which
 * loads for that placement with those extras.
 */
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import standin.FullScreenAd;
import standin.StandIn;

/**
 * Stand-in for the AnyThink (TopOn) SDK's rewarded video; StandIn decides fill and the viewer.
 */
public class ATRewardVideoAd extends FullScreenAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void failed(AdError error) {
        listener.onRewardedVideoAdFailed(error);
    }

    @Override
    protected void play(ATAdInfo info) {
        StandIn.play(() -> listener.onRewardedVideoAdPlayStart(info), () -> listener.onRewardedVideoAdPlayClicked(info),
                () -> listener.onReward(info), null, () -> listener.onRewardedVideoAdPlayEnd(info),
                () -> listener.onRewardedVideoAdClosed(info));
    }
}
