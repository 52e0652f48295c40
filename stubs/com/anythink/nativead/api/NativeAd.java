/*
 * A native ad whose content is a fixed blue panel with an "X" close text built here, not a
 * network's creative as in the SDK's NativeAd.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

import standin.StandIn;

/**
 * Stand-in for the AnyThink (TopOn) SDK's loaded native ad. Its ready-made view is a plain
 * coloured panel with a close control (tag "close") that reports the dislike close; prepare
 * reports the impression and makes the click views report clicks.
 */
public class NativeAd {
    private final Context context;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(Context context) {
        this.context = context;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<CustomNativeAd> renderer) {
        FrameLayout mediaView = new FrameLayout(context);
        mediaView.setBackgroundColor(Color.rgb(33, 150, 243));
        TextView close = new TextView(context);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setTag("close");
        close.setOnClickListener(v -> {
            if (dislikeListener != null) {
                dislikeListener.onAdCloseButtonClick(view, StandIn.info());
            }
        });
        mediaView.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // The renderer receives StandIn's firm id, not one from a real ad network.
        View adView = renderer.createView(context, StandIn.networkFirmId);
        renderer.renderAdView(adView, new CustomNativeAd(mediaView));
        view.addView(adView);
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onAdClicked(view, StandIn.info());
                }
            });
        }
        StandIn.post(() -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(view, StandIn.info());
            }
        });
    }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}
