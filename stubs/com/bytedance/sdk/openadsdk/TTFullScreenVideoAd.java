package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for the Pangle SDK's loaded full-screen video; StandIn decides what the viewer does.
 */
public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is displayed here; Pangle's SDK plays the video on its own screen.
     */
    public void showFullScreenVideoAd(Activity activity) {
        StandIn.play(() -> listener.onAdShow(), () -> listener.onAdVideoBarClick(), () -> listener.onVideoComplete(),
                () -> listener.onSkippedVideo(), null, () -> listener.onAdClose());
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
