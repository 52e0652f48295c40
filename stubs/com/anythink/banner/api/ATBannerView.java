package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;

import java.util.Map;

import standin.StandIn;

/**
 * Stand-in for the AnyThink (TopOn) SDK's banner view: a plain coloured view once loaded. It
 * reports shown when it is made visible after a load with fill, and clicked when clicked.
 */
public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;
    private boolean loaded = false;

    public ATBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (loaded) {
                listener.onBannerClicked(StandIn.info());
            }
        });
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setPlacementId(String placementId) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        StandIn.post(() -> {
            loaded = StandIn.fill;
            if (loaded) {
                setBackgroundColor(Color.rgb(255, 193, 7));
                listener.onBannerLoaded();
            } else {
                listener.onBannerFailed(new AdError(StandIn.noFill()));
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        boolean shown = visibility == VISIBLE && getVisibility() != VISIBLE;
        super.setVisibility(visibility);
        if (shown && loaded) {
            StandIn.post(() -> listener.onBannerShow(StandIn.info()));
        }
    }

    public void destroy() {
        loaded = false;
    }
}
