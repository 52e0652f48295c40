package com.anythink.nativead.unitgroup.api;

import android.view.View;

/**
 * Stand-in for the AnyThink (TopOn) SDK's native ad as a renderer sees it: an express ad that
 * brings its own ready-made view.
 */
public class CustomNativeAd {
    private final View mediaView;

    public CustomNativeAd(View mediaView) {
        this.mediaView = mediaView;
    }

    public View getAdMediaView(Object... params) {
        return mediaView;
    }
}
