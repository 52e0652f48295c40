/*
 * Adapts two ad SDKs' full-screen ads to the CustomRewardVideoAdapter reward-video contract, so
 * video completion counts as the reward. loadCustomNetworkAd reads slot_id and ad_type from
 * serverExtra and starts adgdtLoad (type 2, UnifiedInterstitialAD) or adcsjLoad (type 1,
 * TTAdNative full-screen video). The SDK callbacks report loading to mLoadListener and playback to
 * mImpressionListener, and some also notify the host through
 * MainActivity.nativeAndroid.callExternalInterface. show, isAdReady and destory branch on the
 * adType stored by the last load and use the ad object and isFullVideoLoaded flag that load set,
 * so a load must come first.
 */
package com.talbetec.mz;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;
import java.util.Map;

public class RewardChangeInterAdapter extends CustomRewardVideoAdapter {

    private final String TAG = "topon";
    /**
     * Slot id from the last load that had both keys; empty until then, and returned as-is by
     * getNetworkPlacementId.
     */
    String fullScreenAdID = "";

    /**
     * Only created by adgdtLoad (type 2); each load replaces it with a new instance.
     */
    private UnifiedInterstitialAD fullScreenAd;
    /**
     * Only set by a type 1 load callback, and set to null on a reported load error or in destory.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Set when an ad is loaded or cached, and cleared on close and in destory. isAdReady also
     * clears it for types 1 and 2 when the ad object is gone.
     */
    private boolean isFullVideoLoaded = false;
    /**
     * Overwritten on every load that has both keys; while it is 0, show and destory do nothing and
     * isAdReady returns the stored flag.
     */
    private int adType = 0;//1=穿山甲，2=广点通
    @Override
    public void show(Activity activity) {
        // show dereferences the ad object of the current type without a null check, so it needs a
        // finished load of that type, which isAdReady reports; for any other adType nothing is
        // shown.
        Log.i(TAG, "RewardChangeInterAdapter:show");

        switch (adType){
            case 2:
                fullScreenAd.showFullScreenAD(activity);
                break;
            case 1:
                mttFullVideoAd.showFullScreenVideoAd(activity);
                break;
        }
    }
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Both keys are required; if either is missing the else branch reports the same "slot_id
        // is empty!" error.
        if (serverExtra.containsKey("slot_id") && serverExtra.containsKey("ad_type")) {
                fullScreenAdID = serverExtra.get("slot_id").toString();
                // ad_type must be an integer string, or parseInt throws NumberFormatException.
                // Values other than 1 and 2 start no load and fail it.
                adType = Integer.parseInt(serverExtra.get("ad_type").toString());
                Log.i(TAG, "slot_id="+fullScreenAdID);
                // An empty slot id ends the load before any SDK call, though adType has already
                // been overwritten.
                if(fullScreenAdID.equals("")){
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("","slot_id is empty!");
                    }
                    return;
                }
                switch (adType){
                    case 2:
                        adgdtLoad();
                        break;
                    case 1:
                        adcsjLoad(context);
                        break;
                    default:
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("","ad_type " + adType + " is unknown!");
                        }
                        break;
                }

        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("","slot_id is empty!");
            }
        }
    }

    private void adgdtLoad(){
        Log.i(TAG, "adgdtLoad");
        // The ad is built on MainActivity.getInstance() rather than the context passed to
        // loadCustomNetworkAd, so that activity must exist when a type 2 load starts.
        fullScreenAd = new UnifiedInterstitialAD(MainActivity.getInstance(), fullScreenAdID, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Log.i(TAG, "fullScreenAd:onADReceive");
                // Data loaded and cache loaded are both reported at receive time, but
                // isFullVideoLoaded only turns true later in onVideoCached, so isAdReady can
                // return false between the two callbacks.
                mLoadListener.onAdDataLoaded();
                mLoadListener.onAdCacheLoaded();
            }

            @Override
            public void onVideoCached() {
                Log.i(TAG, "loadFullScreenAd:onADReceive");
                // The only place a type 2 load sets the ready flag; the host is told through
                // "FullScreenAdLoaded".
                isFullVideoLoaded = true;
                MainActivity.nativeAndroid.callExternalInterface("FullScreenAdLoaded", "");
            }

            @Override
            public void onNoAD(AdError adError) {
                String str = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg());
                Log.e(TAG, "loadFullScreenAd:adError="+str);
                // The numeric SDK code is passed as its decimal string, with the formatted text as
                // the message.
                mLoadListener.onAdLoadError(String.valueOf(adError.getErrorCode()),str);
            }

            @Override
            public void onADOpened() {
                Log.i(TAG, "fullScreenAd:onADOpened");
                // Opening the ad is what counts as play start for this type.
                mImpressionListener.onRewardedVideoAdPlayStart();

            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "fullScreenAd:onADExposure");
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "fullScreenAd:onADClicked");
                // The host hears of the click, with argument "1", before the impression listener
                // does.
                MainActivity.nativeAndroid.callExternalInterface("videoAdClick", "1");
                mImpressionListener.onRewardedVideoAdPlayClicked();

            }

            @Override
            public void onADLeftApplication() {
                Log.i(TAG, "fullScreenAd:onADLeftApplication");

            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "fullScreenAd:onADClosed");
                // Cleared before onRewardedVideoAdClosed, so an isAdReady check made from the
                // close callback already returns false.
                isFullVideoLoaded = false;
                mImpressionListener.onRewardedVideoAdClosed();
            }

        });
        // Only onVideoComplete (the reward) and onVideoError are passed on to mImpressionListener.
        // Every other media event is just logged.
        fullScreenAd.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
                Log.d(TAG, "onVideoInit");
            }

            @Override
            public void onVideoLoading() {
                Log.d(TAG, "onVideoInit");
            }

            @Override
            public void onVideoReady(long l) {
                Log.d(TAG, "onVideoReady");
            }

            @Override
            public void onVideoStart() {
                Log.d(TAG, "onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.d(TAG, "onVideoPause");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
                mImpressionListener.onReward();
            }

            @Override
            public void onVideoError(AdError adError) {
                Log.d(TAG, "onVideoError");
                mImpressionListener.onRewardedVideoAdPlayFailed(String.valueOf(adError.getErrorCode()),adError.getErrorMsg());

            }

            @Override
            public void onVideoPageOpen() {
                Log.d(TAG, "onVideoPageOpen");
            }

            @Override
            public void onVideoPageClose() {
                Log.d(TAG, "onVideoPageClose");
            }
        });
        // Loading starts only after both listeners are attached, so no early event is missed.
        fullScreenAd.loadFullScreenAD();
    }

    private void adcsjLoad(Context context){
        Log.i(TAG, "adLoad");
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // The image size is the screen's pixel size, e.g. a 1080 by 2340 display requests 1080 by
        // 2340.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        TTAdNative ttAdNative = ttAdManager.createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(fullScreenAdID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setOrientation(2)
                .build();
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "adcsjLoad:onError error="+message);
                // mttFullVideoAd is cleared only inside this check; with no load listener, an ad
                // from an earlier load stays in place.
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(""+code,message);
                    mttFullVideoAd = null;
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.i(TAG, "loadFullScreenAd:onFullScreenVideoCached");
                // Cache loaded is reported separately from data loaded, which
                // onFullScreenVideoAdLoad reports earlier.
                mLoadListener.onAdCacheLoaded();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The interaction listener is attached before load success is reported, so a show
                // started from that report still routes its events.
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "loadFullScreenAd:onFullScreenVideoAdLoad:onAdShow");
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayStart();
                        }
                        // The host is notified after the framework's play-start callback.
                        MainActivity.nativeAndroid.callExternalInterface("FullScreenShow", "");
                    }
                    @Override
                    public void onAdVideoBarClick() {
                        Log.i(TAG, "loadFullScreenAd:onFullScreenVideoAdLoad:onAdVideoBarClick");
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayClicked();
                        }
                        MainActivity.nativeAndroid.callExternalInterface("FullScreenClick", "");
                    }
                    @Override
                    public void onAdClose() {
                        Log.i(TAG, "loadFullScreenAd:onFullScreenVideoAdLoad:onAdClose");
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdClosed();
                        }
                        // Cleared after the closed callback, so isAdReady stays false until the
                        // next load succeeds.
                        isFullVideoLoaded = false;
                    }
                    @Override
                    public void onVideoComplete() {
                        Log.i(TAG, "loadFullScreenAd:onFullScreenVideoAdLoad:onVideoComplete");
                        if (mImpressionListener != null) {
                            // Only a completed video rewards; a skip just logs in onSkippedVideo.
                            mImpressionListener.onReward();
                        }
                    }
                    @Override
                    public void onSkippedVideo() {
                        Log.i(TAG, "loadFullScreenAd:onFullScreenVideoAdLoad:onSkippedVideo");
                    }
                });
                mLoadListener.onAdDataLoaded();
                // For type 1 the ad counts as ready as soon as it is loaded, without waiting for
                // the cache callback.
                isFullVideoLoaded = true;
            }
        });
    }

    @Override
    public void destory() {
        Log.i(TAG, "destory");

        // Type 2 closes and destroys the SDK object but keeps the reference, while type 1 only
        // drops it; the flag reset below is what makes isAdReady false afterwards in both cases.
        switch (adType){
            case 2:
                if (null != fullScreenAd) {
                    fullScreenAd.close();
                    fullScreenAd.destroy();
                }
                break;
            case 1:
                if (mttFullVideoAd != null) {
                    mttFullVideoAd = null;
                }
                break;
        }
        isFullVideoLoaded = false;
    }

    @Override
    public String getNetworkPlacementId() {
        Log.i(TAG, "getNetworkPlacementId id="+fullScreenAdID);
        return fullScreenAdID;
    }

    @Override
    public String getNetworkSDKVersion() {
        Log.i(TAG, "getNetworkSDKVersion version=1.0.1000");
        // A fixed string, not read from either SDK.
        return "1.0.1000";
    }

    @Override
    public String getNetworkName() {
        Log.i(TAG, "getNetworkName name=testRewardChangeInter");
        // A fixed name, whichever SDK the ad came from.
        return "testRewardChangeInter";
    }

    @Override
    public boolean isAdReady() {
        // The flag says whether a loaded ad waits unshown. For types 1 and 2 it is also cleared
        // when the ad object is gone. Any other type returns the last stored flag.
        switch (adType){
            // Example: after destory on a type 2 ad, fullScreenAd is still non-null, but destory
            // set the flag false, so this returns false.
            case 2:
                if (fullScreenAd == null) {
                    isFullVideoLoaded = false;
                }
                break;
            case 1:
                if (null == mttFullVideoAd) {
                    isFullVideoLoaded = false;
                }
                break;
        }
        Log.i(TAG, "isAdReady="+isFullVideoLoaded);
        return isFullVideoLoaded;
    }

}
