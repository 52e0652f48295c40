package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

/**
 * Stand-in for the GDT SDK's interstitial: a load answers on the main looper, received then
 * video cached with fill, else no ad; StandIn decides what the viewer does.
 */
public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadFullScreenAD() {
        StandIn.post(() -> {
            if (StandIn.fill) {
                listener.onADReceive();
                listener.onVideoCached();
            } else {
                listener.onNoAD(new AdError(5004, StandIn.noFill()));
            }
        });
    }

    public void showFullScreenAD(Activity activity) {
        StandIn.play(() -> {
            listener.onADOpened();
            listener.onADExposure();
            mediaListener.onVideoStart();
        }, () -> listener.onADClicked(), () -> mediaListener.onVideoComplete(), null, null, () -> listener.onADClosed());
    }

    public void close() {
    }

    public void destroy() {
    }
}
