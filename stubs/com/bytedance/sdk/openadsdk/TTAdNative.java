package com.bytedance.sdk.openadsdk;

import standin.StandIn;

/**
 * Stand-in for the Pangle SDK's ad loader: a full-screen video load answers on the main looper,
 * loaded then cached with fill, else an error.
 */
public class TTAdNative {
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        StandIn.post(() -> {
            if (StandIn.fill) {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            } else {
                listener.onError(20001, StandIn.noFill());
            }
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
