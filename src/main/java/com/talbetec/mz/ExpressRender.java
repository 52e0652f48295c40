/*
 * Builds one empty FrameLayout per ad in createView, fills it in renderAdView with the view the ad
 * supplies, and keeps each supplied view in a list that getClickView returns for click
 * registration. renderAdView casts the view it receives, so it must get a view made by createView.
 */
package com.talbetec.mz;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders an express native ad: its view holds the ad's own ready-made view, which also takes
 * the ad's clicks.
 */
public class ExpressRender implements ATNativeAdRenderer<CustomNativeAd> {
    private final Context mContext;
    /**
     * Grows by one view for each render that got a media view, and nothing here empties it.
     */
    private final List<View> mClickView = new ArrayList<>();

    public ExpressRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // Uses the constructor's context rather than the one passed in, and ignores networkFirmId,
        // so every network gets the same container.
        return new FrameLayout(mContext);
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        FrameLayout container = (FrameLayout) view;
        // Drops the previous ad's view, so a reused container holds one ad.
        container.removeAllViews();
        View mediaView = ad.getAdMediaView(container, container.getWidth());
        // With no media view the container stays empty and no click view is added.
        if (mediaView != null) {
            container.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            mClickView.add(mediaView);
        }
    }

    public List<View> getClickView() {
        return mClickView;
    }
}
