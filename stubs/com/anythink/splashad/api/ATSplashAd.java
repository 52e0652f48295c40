/*
 * The context and placement id are ignored, unlike the SDK's splash, which loads for that
 * placement; once shown, the splash dismisses only on a fixed 5000 ms timer.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;

import standin.StandIn;

/**
 * Stand-in for the AnyThink (TopOn) SDK's splash ad: shown, it puts a plain coloured view in the
 * container, reports a click on it, and dismisses itself after 5 s.
 */
public class ATSplashAd {
    private static final long SHOW_MILLIS = 5000;
    private ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(() -> {
            if (StandIn.fill) {
                listener.onAdLoaded();
            } else {
                listener.onNoAdError(new AdError(StandIn.noFill()));
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        View splash = new View(activity);
        splash.setBackgroundColor(Color.rgb(76, 175, 80));
        splash.setOnClickListener(v -> listener.onAdClick(StandIn.info()));
        container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.post(() -> listener.onAdShow(StandIn.info()));
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) {
                listener.onAdDismiss(StandIn.info());
            }
        }, SHOW_MILLIS);
    }

    public void onDestory() {
        listener = null;
    }
}
