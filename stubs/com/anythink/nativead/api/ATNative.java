/*
 * The placement id and local extras are ignored, unlike the SDK's ATNative, which requests ads for
 * that placement.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;

import java.util.Map;

import standin.StandIn;

/**
 * Stand-in for the AnyThink (TopOn) SDK's native ad loader: after a load with fill, getNativeAd
 * gives one ad once.
 */
public class ATNative {
    private final Context context;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        StandIn.post(() -> {
            if (StandIn.fill) {
                nativeAd = new NativeAd(context);
                listener.onNativeAdLoaded();
            } else {
                listener.onNativeAdLoadFail(new AdError(StandIn.noFill()));
            }
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
