/*
 * The constructor ignores its context and placement id, unlike the SDK's interstitial, which loads
 * for that placement; checkAdStatus here reports only loading.
 */
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.FullScreenAd;
import standin.StandIn;

/**
 * Stand-in for the AnyThink (TopOn) SDK's interstitial (also used for full-screen video);
 * StandIn decides fill and the viewer.
 */
public class ATInterstitial extends FullScreenAd {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(isLoading());
    }

    @Override
    protected void loaded() {
        listener.onInterstitialAdLoaded();
    }

    @Override
    protected void failed(AdError error) {
        listener.onInterstitialAdLoadFail(error);
    }

    @Override
    protected void play(ATAdInfo info) {
        StandIn.play(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
        }, () -> listener.onInterstitialAdClicked(info), null, null,
                () -> listener.onInterstitialAdVideoEnd(info), () -> listener.onInterstitialAdClose(info));
    }
}
