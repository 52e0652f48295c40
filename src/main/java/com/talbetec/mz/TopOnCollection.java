/*
 * Drives the AnyThink ad SDK for MainActivity: a rewarded video, two interstitial slots, two
 * banners and a native express ad, with each SDK event forwarded to the game as a named call
 * through MainActivity.nativeAndroid.callExternalInterface. While the activity's first-load flag
 * is set, loads run as a chain: reward, then express, then interstitial, then main banner, then
 * second banner. Each unit's success, failure or empty ID starts the next one, and the second
 * banner clears the flag. Show methods display a ready ad, or retry loading with a back-off built
 * from the failure count and the seconds since the last failure. Close callbacks reload the same
 * SDK object, so one instance per unit is reused after its first load.
 */
package com.talbetec.mz;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import java.util.HashMap;
import java.util.Map;

public class TopOnCollection {
    /**
     * Activity used for every SDK constructor, container lookup and first-load check; set by
     * setGameActivity and replaced again by closeMainBannerAd.
     */
    private MainActivity newMainActivity;

    private static String TAG = "ywj";
    /**
     * Counts rewarded-video events: it rises once in showRewardAd and once more in the close
     * callback, so a full show-and-close adds 2. MainActivity can read and reset it through the
     * getter and setter.
     */
    private int callBackCount = 0;
    /**
     * Same pattern for the full-screen slot: showFullScreenAd and its close callback each add 1.
     */
    private int callBackForFullAd = 0;
    /**
     * Sent as "user_id" in the rewarded ad's local extra map, which is built at load time and only
     * in server mode, so setUserId must run before the load to have any effect.
     */
    private String userId = "user123";

    private ATRewardVideoAd mRewardVideoAd = null;
    private String rewardAdID = "";
    /**
     * Set by onReward and read in the close callback, which decides between a granted reward and a
     * plain close; it is cleared after each use and on any load or play failure.
     */
    private boolean isVideoComplete = false;
    /**
     * Together with rewardLoadErrorTime and rewardErrorCount this feeds the retry back-off in
     * showRewardAd; the count is reset only when an ad is actually shown.
     */
    private boolean rewardLoadIsError = false;
    private long rewardLoadErrorTime = 0;
    private int rewardErrorCount = 0;
    /**
     * True from the start of loadRewardAd until either load callback fires; showRewardAd uses it
     * to avoid asking for a second load while one is pending.
     */
    private boolean rewardIsLoading = false;
    /**
     * Both counters are reseeded from MainActivity's stored counts on every show, so the
     * increments in the close callback continue the stored totals.
     */
    private int rewardCount = 0;
    private int rewardFullCount = 0;
    private boolean rewardIsError = false;

    private String interAdID = "";
    private ATInterstitial mInterstitialAd = null;
    private boolean interLoadIsError = false;
    private long interLoadErrorTime = 0;
    private int interErrorCount = 0;
    /**
     * When true, the next interstitial close is reported as a reward (type 3) instead of a
     * dismissal; the close handler clears it.
     */
    private boolean isRewardForInter = false;
    private boolean isFirstLoadInter = true;

    private ATBannerView mBannerView = null;
    private String bannerAdID = "";
    private float bannerHeight = 40;
    private boolean bannerIsMain = true;
    private ATBannerView mMainBannerView;
    private String mainBannerAdID = "";
    private boolean isBannerLoadError = false;
    private boolean isBannerLoading = false;
    private boolean isMainBannerLoadError = false;
    private boolean isMainBannerLoading = false;

    private String expressAdID = "";
    private NativeAd mNativeAd = null;
    private ATNativeAdView anyThinkNativeAdView = null;
    private ATNative atNatives;
    /**
     * isLoadExpress marks a native request in flight, isCloseAndError marks a slot that failed or
     * was closed and needs a new request, and isShowExpress records whether the game wants the
     * native view visible.
     */
    private boolean isLoadExpress = false;
    private boolean isCloseAndError = false;
    private boolean isShowExpress = false;

    private String fullScreenAdID = "";
    private ATInterstitial mFullScreenAd;
    private boolean fullLoadIsError = false;
    private long fullLoadErrorTime = 0;
    private int fullErrorCount = 0;
    private boolean isFirstLoadFull = true;
    /**
     * Full-screen counterpart of isRewardForInter: the next close reports a type 1 reward and then
     * clears the flag.
     */
    private boolean isRewardForFull = false;
    private boolean isFullLoading = false;

    /**
     * Keys passed to MainActivity's getAdShowCount and updateAdShowCount to read and store the
     * show totals.
     */
    private String REWARD_COUNT = "rewardCount";
    private String FULL_COUNT = "fullCount";
    private String INTER_COUNT = "interCount";
    /**
     * Time of the last successful reward load, used to report how many seconds passed between
     * consecutive loads.
     */
    private long loadTime;



    /**
     * Loads the rewarded video and installs its listener. Each call builds a new ATRewardVideoAd,
     * so the listener below replaces any earlier one. An empty ID returns before anything is
     * created, which leaves mRewardVideoAd as it was (possibly null); during first load it goes
     * on with the startup chain.
     */
    private void loadRewardAd() {
        if(rewardAdID.equals("")){
            Log.i(TAG, "loadRewardAd:id is null");
            if(newMainActivity.getIsFirstLoad()){
                loadExpressAd();
            }
            return;
        }

        Log.i(TAG, "loadRewardAd:loadBegin");
        // Set before the SDK object exists so the flag covers the whole request; only the two load
        // callbacks clear it.
        rewardIsLoading = true;

        mRewardVideoAd = new ATRewardVideoAd(newMainActivity, rewardAdID);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", userId);
        map.put("user_custom_data", "jumpover");
        // Outside server mode no extra map is attached, so user ID and custom data never reach the
        // SDK.
        if(newMainActivity.getIsServer()){
            mRewardVideoAd.setLocalExtra(map);
        }

        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i(TAG, "loadRewardAd:onRewardedVideoAdLoaded");
                // "RewardVideoAdLoaded" is sent on both success and failure so the game can stop
                // waiting either way; only the "Success" event tells the outcome.
                MainActivity.nativeAndroid.callExternalInterface("RewardVideoAdLoaded", "");
                MainActivity.nativeAndroid.callExternalInterface("RewardVideoAdLoadedSuccess", "");
                // In first-load mode the reported time is 0 and the chain goes on to the express
                // ad. Otherwise the seconds since the previous load are sent: 95,400 ms since
                // loadTime gives "95".
                if(newMainActivity.getIsFirstLoad()){
                    Log.i(TAG, "first loadExpressAd");
                    MainActivity.nativeAndroid.callExternalInterface("RewardLoadedTime", "0");
                    loadExpressAd();
                }else{
                    int sTime = (int) (System.currentTimeMillis() - loadTime) / 1000;
                    MainActivity.nativeAndroid.callExternalInterface("RewardLoadedTime", String.valueOf(sTime));
                }
                // Restarting the clock after every success makes the next report measure from this
                // load.
                loadTime = System.currentTimeMillis();
                rewardLoadIsError = false;
                rewardIsLoading = false;
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.i(TAG, "loadRewardAd:onRewardedVideoAdFailed=" + adError.printStackTrace());
                isVideoComplete = false;
                MainActivity.nativeAndroid.callExternalInterface("RewardVideoAdLoaded", "");
                // The chain continues on failure too, so one failing unit never stalls the startup
                // sequence.
                if(newMainActivity.getIsFirstLoad()){
                    Log.i(TAG, "first loadExpressAd");
                    rewardIsError = true;
                    loadExpressAd();
                }
                // Failure time and count feed the back-off in showRewardAd, which compares them
                // against 4 and 12 seconds.
                rewardLoadIsError = true;
                rewardLoadErrorTime = System.currentTimeMillis();
                rewardErrorCount ++;
                rewardIsLoading = false;
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.i(TAG, "loadRewardAd:onRewardedVideoAdPlayStart");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.i(TAG, "loadRewardAd:onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError,ATAdInfo entity) {
                Log.i(TAG, "loadRewardAd:onRewardedVideoAdPlayFailed=" + adError.printStackTrace());
                // Clearing the flag here keeps a later close from granting a reward for a video
                // that failed to play.
                isVideoComplete = false;
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.i(TAG, "loadRewardAd:onRewardedVideoAdClosed");
                // Second increment for the same ad; the first happened in showRewardAd.
                callBackCount++;

                // The placement ID length matters only in the no-reward branch, where it picks the
                // prefix for firm 100074.
                String placementId = entity.getNetworkPlacementId();
                int tlength = placementId.length();
                double ecpm = entity.getEcpm();
                String currency = entity.getCurrency();
                String ecpmPrecision = entity.getEcpmPrecision();
                // The payload is "prefix;type;ecpm;currency;precision;placement" with type 0 for a
                // finished rewarded video. For example, firm 15 with ecpm 12.5, currency CNY and
                // placement 123 sends "csj;0;12.5;CNY;<precision>;123".
                if(isVideoComplete){
                    Log.i(TAG, "loadRewardAd:onRewardedVideoAdClosed videoComplete");
                    if(entity.getNetworkFirmId()==8){
                        Log.i(TAG, "loadRewardAd:channel=GDT");
                        MainActivity.nativeAndroid.callExternalInterface("videoComplete","gdt;0;"+ecpm+";"+currency+";"+ecpmPrecision+";"+placementId);
                    }else if(entity.getNetworkFirmId()==15){
                        Log.i(TAG, "loadRewardAd:channel=CSJ");
                        MainActivity.nativeAndroid.callExternalInterface("videoComplete","csj;0;"+ecpm+";"+currency+";"+ecpmPrecision+";"+placementId);
                    }else if(entity.getNetworkFirmId()==100074){
                        // Firm 100074 with completion sends no videoComplete event, yet
                        // rewardCount is still incremented and stored below.
                        Log.i(TAG, "loadRewardAd:channel=RewardChangeInter");
                    }else if(entity.getNetworkFirmId()==28){
                        Log.i(TAG, "loadRewardAd:channel=KS");
                        MainActivity.nativeAndroid.callExternalInterface("videoComplete","ks;0;"+ecpm+";"+currency+";"+ecpmPrecision+";"+placementId);
                    }else{
                        Log.i(TAG, "loadRewardAd:channel=unKnow");
                        MainActivity.nativeAndroid.callExternalInterface("videoComplete","gdt;0;"+ecpm+";"+currency+";"+ecpmPrecision+";"+placementId);
                    }
                    isVideoComplete = false;
                    rewardCount++;
                    newMainActivity.updateAdShowCount(REWARD_COUNT, rewardCount);
                }else{
                    // Without onReward, firm 100074 is reported as type 1. A placement ID of 10
                    // characters or fewer, such as "1234567890", gets the csj prefix, and anything
                    // longer gets gdt.
                    if(entity.getNetworkFirmId()==100074){
                        Log.i(TAG, "loadRewardAd:onRewardedVideoAdClosed for InterAd");
                        if(tlength<=10){
                            MainActivity.nativeAndroid.callExternalInterface("videoComplete","csj;1;"+ecpm+";"+currency+";"+ecpmPrecision+";"+placementId);
                        }else{
                            MainActivity.nativeAndroid.callExternalInterface("videoComplete","gdt;1;"+ecpm+";"+currency+";"+ecpmPrecision+";"+placementId);
                        }

                        rewardFullCount++;
                        // Updates the stored INTER_COUNT with rewardFullCount, which was seeded
                        // from INTER_COUNT in showRewardAd.
                        newMainActivity.updateAdShowCount(INTER_COUNT, rewardFullCount);
                    }else{
                        Log.i(TAG, "loadRewardAd:onRewardedVideoAdClosed videoClose");
                        // For any other firm the user sees a long toast, and the game receives
                        // videoClose, so no reward is granted.
                        MainActivity.tToast.showLToast("未完成广告观看条件，不能获得奖励");
                        MainActivity.nativeAndroid.callExternalInterface("videoClose", "");
                    }
                }

                // The reload is posted 600 ms later on a Handler bound to the calling thread's
                // looper. It reuses the same mRewardVideoAd, so the listener installed here stays
                // in place.
                newMainActivity.updateShowAdTime();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mRewardVideoAd.load();
                    }
                }, 600);

                // Restores the sound that showRewardAd turned off before showing.
                newMainActivity.turnOnTheSound();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.i(TAG, "loadRewardAd:onRewardedVideoAdPlayClicked");
            }

            @Override
            public void onReward(ATAdInfo entity) {
                Log.i(TAG, "loadRewardAd:onReward adInfo=" + entity.toString());
                if(entity.getNetworkFirmId()==8){
                    Log.i(TAG, "loadRewardAd:channel=GDT");
                }
                // Only a flag is set here; the reward event itself goes out when the ad is closed,
                // so the close must follow onReward.
                isVideoComplete = true;
            }
        });
        mRewardVideoAd.load();
        MainActivity.nativeAndroid.callExternalInterface("RewardVideoAdRequest", "");

    }
    /**
     * With no SDK object it loads one outside first load and returns without telling the game. A
     * ready ad is shown with the sound muted. Otherwise the game gets a toast and videoClose at
     * once, and a reload is attempted only if the back-off allows it.
     */
    public void showRewardAd(MainActivity activity){
        Log.i(TAG, "showRewardAd:begin");

        // During first load the chain is responsible for creating the object, so no extra load is
        // started here.
        if(mRewardVideoAd == null){
            if(!newMainActivity.getIsFirstLoad()){
                loadRewardAd();
            }
            return;
        }else if(mRewardVideoAd.isAdReady()){
            Log.i(TAG, "showRewardAd:show");
            callBackCount ++;
            // A successful show resets the failure streak, so the next failure starts the short
            // back-off again.
            rewardErrorCount = 0;
            // Reading the stored totals right before showing keeps the close callback's increments
            // in step with values persisted by MainActivity.
            rewardCount = newMainActivity.getAdShowCount(REWARD_COUNT);
            rewardFullCount = newMainActivity.getAdShowCount(INTER_COUNT);
            adShowlogForCq(rewardAdID, 1);
            newMainActivity.turnOffTheSound();
            mRewardVideoAd.show(activity);
            rewardLoadIsError = false;
            return;
        }else{
            Log.i(TAG, "showRewardAd:Not Loaded");
            MainActivity.tToast.showSToast("广告加载中，请稍后......");
            MainActivity.nativeAndroid.callExternalInterface("videoClose", "");
            // After a failed load, a retry needs more than 4 s since the failure. After more than
            // 5 consecutive failures it needs more than 12 s: 7 failures at 8 s gives no load,
            // while 13 s reloads.
            if(rewardLoadIsError){
                int totalTime = getTotalTime(rewardLoadErrorTime);
                if(totalTime>4){
                    if(rewardErrorCount>5){
                        if(totalTime>12){
                            mRewardVideoAd.load();
                        }
                    }else {
                        mRewardVideoAd.load();
                    }
                }else{
                    Log.i(TAG, "showRewardAd:error load to often");
                }
            }else{
                Log.i(TAG, "showRewardAd:out time");
                // Without a recorded failure the ad is either still loading or was consumed; a
                // load is issued only when rewardIsLoading is false.
                if(!rewardIsLoading){
                    Log.i(TAG, "showRewardAd:load again");
                    mRewardVideoAd.load();
                }
                return;
            }
        }

    }
    //插屏广告实现
    private void loadInterAd(){
        // An empty ID still sends InterAdDismiss so a game waiting on the interstitial moves on,
        // and in first-load mode the chain skips ahead to the main banner.
        if(interAdID.equals("")){
            Log.i(TAG, "loadInterAd:id is null");
            MainActivity.nativeAndroid.callExternalInterface("InterAdDismiss", "");
            if(newMainActivity.getIsFirstLoad()){
                loadMainBannerAd();
            }
            return;
        }
        Log.i(TAG, "loadInterAd:loadBegin");
        // A new ATInterstitial and listener are built on each call; close and retry paths
        // elsewhere call load() on this same object instead.
        mInterstitialAd = new ATInterstitial(newMainActivity, interAdID);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.i(TAG, "loadInterAd:onInterstitialAdLoaded");
                // Success and failure both advance the chain to the main banner.
                if(newMainActivity.getIsFirstLoad()){
                    loadMainBannerAd();
                    isFirstLoadInter =false;
                }
                MainActivity.nativeAndroid.callExternalInterface("InterAdLoaded", "");
                MainActivity.nativeAndroid.callExternalInterface("InterAdLoadedSuccess", "");
                interLoadIsError = false;
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i(TAG, "loadInterAd:onInterstitialAdLoadFail=" + adError.printStackTrace());
                if(newMainActivity.getIsFirstLoad()){
                    loadMainBannerAd();
                    isFirstLoadInter =false;
                }else{
                    // Outside first load, a failure shows a retry toast only when the game had
                    // asked for a rewarded interstitial.
                    if(isRewardForInter){
                        MainActivity.tToast.showLToast("广告加载失败，请重试");
                    }
                }
                // Failure sends both InterAdLoaded and InterAdDismiss, then records the time and
                // count used by showInterAd's back-off.
                MainActivity.nativeAndroid.callExternalInterface("InterAdLoaded", "");
                MainActivity.nativeAndroid.callExternalInterface("InterAdDismiss", "");
                interLoadIsError = true;
                interLoadErrorTime = System.currentTimeMillis();
                interErrorCount ++;
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                //插屏广告点击回调
                Log.i(TAG, "loadInterAd:onInterstitialAdClicked");
                MainActivity.nativeAndroid.callExternalInterface("InterAdClick", "");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                //插屏广告展示回调
                Log.i(TAG, "loadInterAd:onInterstitialAdShow adInfo=" + entity.toString());
                if(entity.getNetworkFirmId()==8){
                    Log.i(TAG, "loadInterAd:channel=GDT");
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                //插屏广告关闭回调
                Log.i(TAG, "loadInterAd:onInterstitialAdClose");
                String placementId = entity.getNetworkPlacementId();
                double ecpm = entity.getEcpm();
                String currency = entity.getCurrency();
                String ecpmPrecision = entity.getEcpmPrecision();
                // A rewarded interstitial reports type 3 with a prefix chosen by firm ID; unknown
                // IDs get gdt. Clearing the flag makes only this one close count as a reward.
                if(isRewardForInter){
                    if(entity.getNetworkFirmId()==8){
                        Log.i(TAG, "loadRewardAd:channel=GDT");
                        MainActivity.nativeAndroid.callExternalInterface("videoComplete","gdt;3;"+ecpm+";"+currency+";"+ecpmPrecision+";"+placementId);
                    }else if(entity.getNetworkFirmId()==15){
                        Log.i(TAG, "loadRewardAd:channel=CSJ");
                        MainActivity.nativeAndroid.callExternalInterface("videoComplete","csj;3;"+ecpm+";"+currency+";"+ecpmPrecision+";"+placementId);
                    }else if(entity.getNetworkFirmId()==28){
                        Log.i(TAG, "loadRewardAd:channel=KS");
                        MainActivity.nativeAndroid.callExternalInterface("videoComplete","ks;3;"+ecpm+";"+currency+";"+ecpmPrecision+";"+placementId);
                    }else{
                        Log.i(TAG, "loadRewardAd:channel=unKnow");
                        MainActivity.nativeAndroid.callExternalInterface("videoComplete","gdt;3;"+ecpm+";"+currency+";"+ecpmPrecision+";"+placementId);
                    }
                    isRewardForInter = false;
                }else{
                    MainActivity.nativeAndroid.callExternalInterface("InterAdDismiss", "");
                }
                // Reloading right after close keeps the interstitial ready for the next
                // showInterAd.
                mInterstitialAd.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                //插屏广告开始播放视频回调
                Log.i(TAG, "loadInterAd:onInterstitialAdVideoStart");

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                //插屏广告结束播放视频回调
                Log.i(TAG, "loadInterAd:onInterstitialAdVideoEnd");

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                //插屏广告视频播放出错回调
                Log.i(TAG, "loadInterAd:onInterstitialAdVideoError=" + adError.printStackTrace());
                // A video error dismisses the ad for the game and restores the sound.
                MainActivity.nativeAndroid.callExternalInterface("InterAdDismiss", "");
                newMainActivity.turnOnTheSound();
            }
        });
        mInterstitialAd.load();
        MainActivity.nativeAndroid.callExternalInterface("InterAdRequest", "");
    }
    /**
     * A missing object is loaded outside first load, and InterAdDismiss is always sent. A ready ad
     * increments the stored INTER_COUNT and is shown. Otherwise the game is dismissed immediately
     * and a reload is attempted outside first load.
     */
    public void showInterAd(MainActivity activity){
        Log.i(TAG, "showInterAd begin");

        if(mInterstitialAd == null){
            if(!newMainActivity.getIsFirstLoad()){
                loadInterAd();
            }
            MainActivity.nativeAndroid.callExternalInterface("InterAdDismiss", "");
            return;
        }
        if(mInterstitialAd.isAdReady()){
            Log.i(TAG, "showInterAd:show");
            interErrorCount = 0;
            adShowlogForCq(interAdID, 0);
            // Read, increment and write back, so the stored count rises by exactly one per show.
            int iCount = newMainActivity.getAdShowCount(INTER_COUNT);
            iCount++;
            newMainActivity.updateAdShowCount(INTER_COUNT, iCount);
            mInterstitialAd.show(activity);
            interLoadIsError = false;
        }else {
            MainActivity.nativeAndroid.callExternalInterface("InterAdDismiss", "");
            if(newMainActivity.getIsFirstLoad()){
                return;
            }
            Log.i(TAG, "showInterAd:Not Loaded; interLoadIsError="+interLoadIsError);
            // The interstitial back-off is shorter than the reward one: more than 2 s after a
            // failure, or more than 5 s once more than 5 failures have piled up. For example, 6
            // failures at 4 s means no load.
            if(interLoadIsError){
                int totalTime = getTotalTime(interLoadErrorTime);
                Log.i(TAG, "showInterAd:totalTime="+totalTime+"; interErrorCount="+interErrorCount);
                if(totalTime>2){
                    if(interErrorCount>5){
                        if(totalTime>5){
                            mInterstitialAd.load();
                        }
                    }else {
                        mInterstitialAd.load();
                    }
                }else{
                    Log.i(TAG, "showInterAd:error load to often");
                }
            }else{
                Log.i(TAG, "showInterAd:checkAdStatus");
                // A null status makes loadInterAd build a fresh object and listener; otherwise
                // load() is called only if the SDK reports no load in progress.
                if(mInterstitialAd.checkAdStatus()!=null) {
                    Log.i(TAG, "showInterAd:checkAdStatus isLoading=" + mInterstitialAd.checkAdStatus().isLoading());
                    if(!mInterstitialAd.checkAdStatus().isLoading()){
                        mInterstitialAd.load();
                    }
                }else{
                    Log.i(TAG, "showInterAd:checkAdStatus is null");
                    loadInterAd();
                }

            }
        }
    }
    //全屏插屏广告实现
    private void loadFullScreenAd(){
        // The full-screen slot is not part of the startup chain; an empty ID just ends first-load
        // mode if it is still on.
        if(fullScreenAdID.equals("")){
            Log.i(TAG, "loadFullScreenAd:id is null");
            if(newMainActivity.getIsFirstLoad()){
                newMainActivity.setIsFirstLoad(false);
            }
            return;
        }
        Log.i(TAG, "loadFullScreenAd:loadBegin");
        // Cleared by both load callbacks; showFullScreenAd reads it to avoid a duplicate request.
        isFullLoading = true;

        mFullScreenAd = new ATInterstitial(newMainActivity, fullScreenAdID);
        mFullScreenAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.i(TAG, "loadFullScreenAd:onInterstitialAdLoaded");
                if(newMainActivity.getIsFirstLoad()){
                    isFirstLoadFull = false;
                }
                MainActivity.nativeAndroid.callExternalInterface("FullScreenAdLoaded", "");
                MainActivity.nativeAndroid.callExternalInterface("FullScreenAdLoadedSuccess", "");
                fullLoadIsError =false;
                isFullLoading = false;
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i(TAG, "loadFullScreenAd:onInterstitialAdLoadFail=" + adError.printStackTrace());
                if(newMainActivity.getIsFirstLoad()){
                    isFirstLoadFull = false;
                }
                // As with the reward ad, "FullScreenAdLoaded" fires on both outcomes, and failure
                // also records the data for the back-off.
                MainActivity.nativeAndroid.callExternalInterface("FullScreenAdLoaded", "");
                fullLoadIsError = true;
                fullLoadErrorTime = System.currentTimeMillis();
                fullErrorCount++;
                isFullLoading = false;
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                //插屏广告点击回调
                Log.i(TAG, "loadFullScreenAd:onInterstitialAdClicked");
                MainActivity.nativeAndroid.callExternalInterface("FullScreenClick", "");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                //插屏广告展示回调
                Log.i(TAG, "loadFullScreenAd:onInterstitialAdShow adInfo=" + entity.toString());
                MainActivity.nativeAndroid.callExternalInterface("FullScreenShow", "");
                if(entity.getNetworkFirmId()==8){
                    Log.i(TAG, "loadFullScreenAd:channel=GDT");
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                //插屏广告关闭回调
                Log.i(TAG, "loadFullScreenAd:onInterstitialAdClose");
                String placementId = entity.getNetworkPlacementId();
                String currency = entity.getCurrency();
                String ecpmPrecision = entity.getEcpmPrecision();
                // A rewarded full-screen close reports type 1 with a prefix chosen by firm ID, gdt
                // for unknown IDs; ecpm is read only on this path.
                if(isRewardForFull){
                    double ecpm = entity.getEcpm();
                    if(entity.getNetworkFirmId()==8){
                        Log.i(TAG, "loadRewardAd:channel=GDT");
                        MainActivity.nativeAndroid.callExternalInterface("videoComplete","gdt;1;"+ecpm+";"+currency+";"+ecpmPrecision+";"+placementId);
                    }else if(entity.getNetworkFirmId()==15){
                        Log.i(TAG, "loadRewardAd:channel=CSJ");
                        MainActivity.nativeAndroid.callExternalInterface("videoComplete","csj;1;"+ecpm+";"+currency+";"+ecpmPrecision+";"+placementId);
                    }else if(entity.getNetworkFirmId()==28){
                        Log.i(TAG, "loadRewardAd:channel=KS");
                        MainActivity.nativeAndroid.callExternalInterface("videoComplete","ks;1;"+ecpm+";"+currency+";"+ecpmPrecision+";"+placementId);
                    }else{
                        Log.i(TAG, "loadRewardAd:channel=unKnow");
                        MainActivity.nativeAndroid.callExternalInterface("videoComplete","gdt;1;"+ecpm+";"+currency+";"+ecpmPrecision+";"+placementId);
                    }
                    isRewardForFull = false;
                }else{
                    // A plain close passes the network placement ID as the event argument.
                    MainActivity.nativeAndroid.callExternalInterface("FullScreenClose", entity.getNetworkPlacementId());
                }

                // Second increment for the same ad after the one in showFullScreenAd; then the
                // same object is reloaded and the sound is restored.
                callBackForFullAd++;
                mFullScreenAd.load();
                newMainActivity.updateShowAdTime();
                newMainActivity.turnOnTheSound();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                //插屏广告开始播放视频回调
                Log.i(TAG, "loadFullScreenAd:onInterstitialAdVideoStart");

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                //插屏广告结束播放视频回调
                Log.i(TAG, "loadFullScreenAd:onInterstitialAdVideoEnd");

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                //插屏广告视频播放出错回调
                Log.i(TAG, "loadFullScreenAd:onInterstitialAdVideoError=" + adError.printStackTrace());
            }
        });
        mFullScreenAd.load();
        MainActivity.nativeAndroid.callExternalInterface("FullScreenAdRequest", "");
    }
    /**
     * A missing object is loaded outside first load and the method returns silently. A ready ad
     * increments the stored FULL_COUNT, mutes the sound and shows. Otherwise, outside first load,
     * a toast appears and a reload is tried under the same 4 s / 12 s back-off as the reward ad.
     */
    public void showFullScreenAd(MainActivity activity){
        Log.i(TAG, "showFullScreenAd:begin");

        if(mFullScreenAd== null){
            if(!newMainActivity.getIsFirstLoad()){
                loadFullScreenAd();
            }
            return;
        }
        if(mFullScreenAd.isAdReady()){
            callBackForFullAd++;
            fullErrorCount = 0;
            adShowlogForCq(fullScreenAdID, 0);
            int fAdCount = newMainActivity.getAdShowCount(FULL_COUNT);
            fAdCount++;
            newMainActivity.updateAdShowCount(FULL_COUNT, fAdCount);
            newMainActivity.turnOffTheSound();
            mFullScreenAd.show(activity);
            fullLoadIsError =false;
        }else{
            if(newMainActivity.getIsFirstLoad()){
                return;
            }
            Log.i(TAG, "showFullScreenAd:Not Loaded");
            MainActivity.tToast.showSToast("广告加载中，请稍后......");
            Log.i(TAG, "showFullScreenAd:fullLoadIsError="+fullLoadIsError);
            if(fullLoadIsError){
                int totalTime = getTotalTime(fullLoadErrorTime);
                Log.i(TAG, "showFullScreenAd:totalTime="+totalTime+"; fullErrorCount="+fullErrorCount);
                if(totalTime>4){
                    if(fullErrorCount>5){
                        if(totalTime>12){
                            mFullScreenAd.load();
                        }
                    }else {
                        mFullScreenAd.load();
                    }
                }else{
                    Log.i(TAG, "showFullScreenAd:error load to often");
                }
            }else{
                // Without a recorded failure, load() runs only if no request is pending.
                if(!isFullLoading){
                    mFullScreenAd.load();
                }
            }

        }
    }
    //banner广告实现
    private void loadMainBannerAd(){
        // An empty ID makes the startup chain skip straight to the second banner.
        if(mainBannerAdID.equals("")){
            Log.i(TAG, "loadInterAd:id is null");
            if(newMainActivity.getIsFirstLoad()){
                loadBannerAd();
            }
            return;
        }
        isMainBannerLoading = true;

        Log.i(TAG, "loadBannerAd:loadBegin");
        // The view is added to the banner container at once, at screen width by 40 dp, and is
        // hidden after loadAd. It stays in the layout but invisible until showMainBannerAd.
        mMainBannerView = new ATBannerView(newMainActivity);
        newMainActivity.getmBannerContainer().addView(mMainBannerView,
                new FrameLayout.LayoutParams(
                        newMainActivity.getResources().getDisplayMetrics().widthPixels,
                        dip2px(40)));
        mMainBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.i(TAG, "loadBannerAd:onBannerLoaded");
                // Either outcome advances the chain to the second banner during first load;
                // afterwards, BannerAdLoaded is sent for both outcomes.
                if(newMainActivity.getIsFirstLoad()){
                    loadBannerAd();
                }else{
                    MainActivity.nativeAndroid.callExternalInterface("BannerAdLoaded", "");
                }
                isMainBannerLoading = false;
                isMainBannerLoadError = false;
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.i(TAG, "loadBannerAd:onBannerFailed=" + adError.printStackTrace());
                if(newMainActivity.getIsFirstLoad()){
                    loadBannerAd();
                }else{
                    MainActivity.nativeAndroid.callExternalInterface("BannerAdLoaded", "");
                }
                isMainBannerLoading = false;
                isMainBannerLoadError = true;
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.i(TAG, "loadBannerAd:onBannerClicked");
                MainActivity.nativeAndroid.callExternalInterface("mainBannerAdClick", "");
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.i(TAG, "loadBannerAd:onBannerShow adInfo=" + entity.toString());
                MainActivity.nativeAndroid.callExternalInterface("mainBannerShowDot", "");
                if(entity.getNetworkFirmId()==8){
                    Log.i(TAG, "loadBannerAd:channel=GDT");
                }
                adShowlogForCq(mainBannerAdID, 0);
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                Log.i(TAG, "loadBannerAd:onBannerClose");
                // Closing removes every child of the shared banner container, including the second
                // banner if it is attached.
                newMainActivity.getmBannerContainer().removeAllViews();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                Log.i(TAG, "loadBannerAd:onBannerAutoRefreshed");
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.i(TAG, "loadBannerAd:onBannerAutoRefreshFail=" + adError.printStackTrace());
            }
        });

        // The SDK size hints are in pixels: on a density-3 screen, dip2px(40) gives 120.
        Map<String, Object> map = new HashMap<>();
        int w = newMainActivity.getResources().getDisplayMetrics().widthPixels;
        int h = dip2px(40);
        map.put("key_width", w);
        map.put("key_height", h);
        //必要：设置adUnitId
        mMainBannerView.setPlacementId(mainBannerAdID);
        //必要：设置广告尺寸
        mMainBannerView.setLocalExtra(map);
        //必要：加载广告
        mMainBannerView.loadAd();
        mMainBannerView.setVisibility(View.GONE);
    }
    /**
     * Nothing happens during first load, with an empty ID, or while a load is pending. After a
     * failed load it only reloads. Otherwise an attached view is made visible, and a detached one
     * is re-added without a visibility change. mMainBannerView is not null-checked, so
     * loadMainBannerAd must have run with a non-empty ID first.
     */
    public void showMainBannerAd(MainActivity activity){
        if(newMainActivity.getIsFirstLoad()){
            return;
        }
        if(mainBannerAdID.equals("")){
            return;
        }
        Log.i(TAG, "showBannerAd");
        if(isMainBannerLoading){
            Log.i(TAG, "bannerAd is loading");
            return;
        }
        if(isMainBannerLoadError){
            mMainBannerView.loadAd();
        }else {
            if (mMainBannerView.getParent() != null) {
                mMainBannerView.setVisibility(View.VISIBLE);
                return;
            }
            newMainActivity.getmBannerContainer().addView(mMainBannerView,
                    new FrameLayout.LayoutParams(
                            newMainActivity.getResources().getDisplayMetrics().widthPixels,
                            dip2px(40)));
        }
    }
    public void hideMainBannerAd(MainActivity activity){
        Log.i(TAG, "hideBannerAd");
        // Only an attached view is hidden; a view detached by closeMainBannerAd is left alone.
        if(mainBannerAdID.equals("")){
            return;
        }
        if(mMainBannerView.getParent() != null){
            mMainBannerView.setVisibility(View.GONE);
        }
    }
    /**
     * The argument replaces the stored activity. The view is detached and, outside first load,
     * reloaded, staying detached until showMainBannerAd adds it back.
     */
    public void closeMainBannerAd(MainActivity newMainActivity){
        Log.i(TAG, "closeBannerAd");
        this.newMainActivity = newMainActivity;
        if(mainBannerAdID.equals("")){
            return;
        }
        this.newMainActivity.getmBannerContainer().removeView(mMainBannerView);
        if(this.newMainActivity.getIsFirstLoad()){
            return;
        }
        mMainBannerView.loadAd();
    }

    //banner广告实现
    private void loadBannerAd(){
        if(bannerAdID.equals("")){
            Log.i(TAG, "loadInterAd:id is null");
            // An empty ID skips its unit in the startup chain; the banner ends it, so first-load
            // mode ends here too.
            if(newMainActivity.getIsFirstLoad()){
                newMainActivity.setIsFirstLoad(false);
            }
            return;
        }
        Log.i(TAG, "loadBannerAd:loadBegin");
        // Cleared by either callback; showBannerAd returns early while it is set.
        isBannerLoading = true;
        // Same pattern as the main banner, but 110 dp tall and with no request on an empty ID.
        mBannerView = new ATBannerView(newMainActivity);
        newMainActivity.getmBannerContainer().addView(mBannerView,
                new FrameLayout.LayoutParams(newMainActivity.getResources().getDisplayMetrics().widthPixels,
                        dip2px(110)));
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.i(TAG, "loadBannerAd:onBannerLoaded");
                isBannerLoadError = false;
                isBannerLoading = false;
                // Both outcomes end first-load mode, which makes this banner the last link in the
                // startup chain.
                if(newMainActivity.getIsFirstLoad()){
                    newMainActivity.setIsFirstLoad(false);
                }else{
                    MainActivity.nativeAndroid.callExternalInterface("BannerAdLoaded", "");
                    MainActivity.nativeAndroid.callExternalInterface("BannerAdLoadedSuccess", "");
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.i(TAG, "loadBannerAd:onBannerFailed=" + adError.printStackTrace());
                isBannerLoadError = true;
                isBannerLoading = false;
                if(newMainActivity.getIsFirstLoad()){
                    newMainActivity.setIsFirstLoad(false);
                }else{
                    MainActivity.nativeAndroid.callExternalInterface("BannerAdLoaded", "");
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.i(TAG, "loadBannerAd:onBannerClicked");
                MainActivity.nativeAndroid.callExternalInterface("bannerAdClick", "");
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.i(TAG, "loadBannerAd:onBannerShow adInfo=" + entity.toString());
                if(entity.getNetworkFirmId()==8){
                    Log.i(TAG, "loadBannerAd:channel=GDT");
                }
                adShowlogForCq(bannerAdID, 0);
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                Log.i(TAG, "loadBannerAd:onBannerClose");
                newMainActivity.getmBannerContainer().removeAllViews();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                Log.i(TAG, "loadBannerAd:onBannerAutoRefreshed");
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.i(TAG, "loadBannerAd:onBannerAutoRefreshFail=" + adError.printStackTrace());
            }
        });

        Map<String, Object> map = new HashMap<>();
        int w = newMainActivity.getResources().getDisplayMetrics().widthPixels;
        int h = dip2px(110);
        map.put("key_width", w);
        map.put("key_height", h);
        //必要：设置adUnitId
        mBannerView.setPlacementId(bannerAdID);
        //必要：设置广告尺寸
        mBannerView.setLocalExtra(map);
        //必要：加载广告
        mBannerView.loadAd();
        // Hidden right after loadAd so the view stays in the container, invisible until
        // showBannerAd.
        mBannerView.setVisibility(View.GONE);
        MainActivity.nativeAndroid.callExternalInterface("BannerAdRequest", "");
    }
    /**
     * Same rules as showMainBannerAd, except that a null view, meaning the banner was never
     * loaded, returns early.
     */
    public void showBannerAd(MainActivity activity){
        if(newMainActivity.getIsFirstLoad()){
            return;
        }
        if(mBannerView == null){
            return;
        }
        Log.i(TAG, "showBannerAd");
        if(isBannerLoading){
            Log.i(TAG, "bannerAd is loading");
            return;
        }
        if(isBannerLoadError){
            mBannerView.loadAd();
        }else{
            if(mBannerView.getParent() != null){
                mBannerView.setVisibility(View.VISIBLE);
                return;
            }
            newMainActivity.getmBannerContainer().addView(mBannerView,
                    new FrameLayout.LayoutParams(
                            newMainActivity.getResources().getDisplayMetrics().widthPixels,
                            dip2px(110)));
        }
    }
    public void hideBannerAd(MainActivity activity){
        Log.i(TAG, "hideBannerAd");
        if(mBannerView ==null){
            return;
        }
        // Hiding applies only while the view has a parent.
        if(mBannerView.getParent() != null){
            mBannerView.setVisibility(View.GONE);
        }
    }
    /**
     * Uses the stored activity rather than the argument. It detaches the view, then reloads it
     * outside first load so it is ready for the next show.
     */
    public void closeBannerAd(MainActivity activity){
        Log.i(TAG, "closeBannerAd");
        if(mBannerView ==null){
            return;
        }
        newMainActivity.getmBannerContainer().removeView(mBannerView);
        if(newMainActivity.getIsFirstLoad()){
            return;
        }
        mBannerView.loadAd();
    }

    //信息流广告实现
    private void loadExpressAd() {
        // An empty ID makes the chain skip to the interstitial during first load.
        if(expressAdID.equals("")){
            Log.i(TAG, "loadExpressAd:id is null");
            if(newMainActivity.getIsFirstLoad()){
                loadInterAd();
            }
            return;
        }
        isLoadExpress = true;
        Log.i(TAG, "loadExpressAd:loadBegin");
        // The network listener only reports the outcome; on success loadExpressView pulls the ad
        // from atNatives and builds the view.
        atNatives = new ATNative(newMainActivity, expressAdID, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.i(TAG, "loadExpressAd:onNativeAdLoaded");
                // The chain moves on to the interstitial whether the native request succeeds or
                // fails.
                if(newMainActivity.getIsFirstLoad()){
                    Log.i(TAG, "first loadInterAd");
                    loadInterAd();
                }
                isLoadExpress = false;
                // Clearing the flag makes showExpressAd show the view instead of requesting again.
                isCloseAndError = false;
                loadExpressView();
                MainActivity.nativeAndroid.callExternalInterface("ExpressAdLoaded", "");
                MainActivity.nativeAndroid.callExternalInterface("ExpressAdLoadedSuccess", "");

            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.i(TAG, "loadExpressAd:onNativeAdLoadFail=" + adError.printStackTrace());
                if(newMainActivity.getIsFirstLoad()){
                    Log.i(TAG, "first loadInterAd");
                    loadInterAd();
                }
                MainActivity.nativeAndroid.callExternalInterface("ExpressAdLoaded", "");
                isLoadExpress = false;
                // A failure marks the slot so that the next showExpressAd starts a fresh request.
                isCloseAndError = true;
            }
        });
        // The request asks for screen width by 220 dp, in pixels, matching the container layout
        // used in loadExpressView.
        int w = newMainActivity.getResources().getDisplayMetrics().widthPixels;
        int h = dip2px(220);
        Map<String, Object> map = new HashMap<>();
        map.put("key_width", w);
        map.put("key_height", h);
        atNatives.setLocalExtra(map);
        atNatives.makeAdRequest();
        MainActivity.nativeAndroid.callExternalInterface("ExpressAdRequest", "");
    }
    private void loadExpressView() {
        Log.i(TAG, "loadExpressView");
        // A null ad means the SDK had nothing to hand over, and no view is built.
        NativeAd nativeAd = atNatives.getNativeAd();
        if (nativeAd != null) {
            anyThinkNativeAdView = new ATNativeAdView(newMainActivity);

            // The previous NativeAd is destroyed before the new one replaces it.
            if(mNativeAd!=null){
                mNativeAd.destory();
                mNativeAd = null;
            }
            mNativeAd = nativeAd;
            mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    //广告展示回调
                    Log.i(TAG, "loadExpressView:onAdImpressed adInfo=" + entity.toString());
                    if(entity.getNetworkFirmId()==8){
                        Log.i(TAG, "loadExpressView:channel=GDT");
                    }
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    //广告点击回调
                    Log.i(TAG, "loadExpressView:onAdClicked");
                    MainActivity.nativeAndroid.callExternalInterface("expressClicked", "");
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    //广告视频开始播放
                    Log.i(TAG, "loadExpressView:onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    //广告视频结束播放回调
                    Log.i(TAG, "loadExpressView:onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                    //广告视频播放过程回调
                    Log.i(TAG, "loadExpressView:onAdVideoProgress="+progress);
                }
            });

            //当有Dislike按钮时设置dislike的点击回调；点击“关闭“按钮后，需要从父布局移除当前View
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                // After the close button removes the view, anyThinkNativeAdView still refers to it
                // but has no parent, so showExpressAd will not show it.
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    //点击关闭后，删除广告View
                    if(view.getParent()!=null){
                        ((ViewGroup)view.getParent()).removeView(view);
                    }
                }
            });
            ExpressRender expressRender = new ExpressRender(newMainActivity);

            // A render exception is only logged; prepare and addView still run on the view.
            try {
                nativeAd.renderAdView(anyThinkNativeAdView, expressRender);
            } catch (Exception e) {
                Log.e(TAG, "loadExpressView:error="+e.getMessage());
                e.printStackTrace();
            }

            Log.i(TAG, "loadExpressView isShowExpress= "+isShowExpress);
            // Registers the renderer's click view with the SDK for click tracking.
            mNativeAd.prepare(anyThinkNativeAdView, expressRender.getClickView(), null);
            newMainActivity.getmExpressContainer().addView(anyThinkNativeAdView,
                    new FrameLayout.LayoutParams(newMainActivity.getResources().getDisplayMetrics().widthPixels,
                            dip2px(220)));
            // Visibility follows isShowExpress, so an ad arriving while the game wants it shown
            // appears at once.
            if(isShowExpress){
                anyThinkNativeAdView.setVisibility(View.VISIBLE);
            }else{
                anyThinkNativeAdView.setVisibility(View.GONE);
            }
        }
    }

    public void showExpressAd(){
        // With no view yet, only a failed or closed slot goes on to request a new ad.
        if(anyThinkNativeAdView ==null && !isCloseAndError){
            Log.i(TAG, "showExpressAd:anyThinkNativeAdView is null");
            return;
        }
        // Set even on the reload path, so the ad becomes visible as soon as loadExpressView builds
        // it.
        isShowExpress = true;
        Log.i(TAG, "showExpressAd:begin");
        if(!isCloseAndError){
            Log.i(TAG, "showExpressAd:mNativeAd not null");
            // Only an attached view is logged and shown; one removed by the close button is
            // skipped.
            if(anyThinkNativeAdView.getParent() != null){
                adShowlogForCq(expressAdID, 0);
                anyThinkNativeAdView.setVisibility(View.VISIBLE);
            }
        }else {
            Log.i(TAG, "showExpressAd:ad is null");
            // A request already in flight is not doubled.
            if (isLoadExpress) {
                Log.i(TAG, "showExpressAd:ad is loading");
            } else {
                loadExpressAd();
            }
        }
    }
    public void hideExpressAd() {
        Log.i(TAG, "hideExpressAd");
        // Clearing the flag also keeps a native ad still loading from becoming visible when it
        // arrives.
        isShowExpress = false;
        if(anyThinkNativeAdView!=null){
            anyThinkNativeAdView.setVisibility(View.GONE);
        }
    }
    public void closeExpressAd(MainActivity activity){
        isShowExpress = false;
        Log.i(TAG, "closeExpressAd");
        // While a request is pending only the wish to show is cleared; the arriving ad is added
        // hidden.
        if(isLoadExpress){
            return;
        }
        // Removes all native views, destroys the ad and marks the slot so a fresh request starts
        // at once.
        newMainActivity.getmExpressContainer().removeAllViews();

        if(mNativeAd!=null){
            mNativeAd.destory();
            mNativeAd = null;
        }
        isCloseAndError = true;
        loadExpressAd();
    }


    //UI工具类实现
    public int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 110 dp at density 2.625 is
        // 288.75, plus 0.5 gives 289.25, which becomes 289.
        float density = newMainActivity.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5F);
    }

    public void adDestroy() {
        // Releases the second banner and the native ad only.
        if(mBannerView!=null){
            mBannerView.destroy();
            mBannerView = null;
        }

        if(mNativeAd!=null){
            mNativeAd.destory();
            mNativeAd = null;
        }
    }

    // seconds elapsed since the given time
    private int getTotalTime(long startTime){
        // The cast applies to the millisecond difference before the integer division, so 4,999 ms
        // gives 4, and a check like totalTime > 4 needs at least 5,000 ms.
        return (int) (System.currentTimeMillis() - startTime) / 1000;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * MainActivity can reset the reward counter here; show and close keep adding to whatever value
     * is set.
     */
    public void setCallBackCount(int callBackCount) {
        this.callBackCount = callBackCount;
    }
    public void setCallBackForFullAd(int callBackForFullAd) {
        this.callBackForFullAd = callBackForFullAd;
    }
    public int getCallBackCount() {
        return callBackCount;
    }
    public int getCallBackForFullAd() {
        return callBackForFullAd;
    }
    /**
     * IDs are read when a load starts, so a change affects only later loads. An empty ID disables
     * that unit and, during first load, skips it in the chain.
     */
    public void setRewardAdID(String rewardAdID) {
        this.rewardAdID = rewardAdID;
    }

    public void setInterAdID(String interAdID) {
        this.interAdID = interAdID;
    }
    public void setBannerAdID(String bannerAdID) {
        this.bannerAdID = bannerAdID;
    }
    public void setMainBannerAdID(String mainBannerAdID) {
        this.mainBannerAdID = mainBannerAdID;
    }
    public void setExpressAdID(String expressAdID) {
        this.expressAdID = expressAdID;
    }
    public void setFullScreenAdID(String fullScreenAdID) {
        this.fullScreenAdID = fullScreenAdID;
    }
    /**
     * Sets the activity used by every load and show. It must be called before any ad method.
     */
    public void setGameActivity(MainActivity newMainActivity) {
        this.newMainActivity = newMainActivity;
    }
    //load方法里已经Load了，载入后展示即可showRewardAd();
    public void topOnLoadReward(){
        // With the first-load flag on, this starts the chain that continues through express,
        // interstitial and both banners.
        loadRewardAd();
    }
    //load方法里已经Load了，载入后展示即可showInterAd();
    public void topOnLoadInter(){
        loadInterAd();
    }
    public void topOnLoadBanner(){
        // Loads the main banner; during first load its callbacks go on to the second banner.
        loadMainBannerAd();
    }
    public void topOnLoadExpress(){

        loadExpressAd();
    }

    public void topOnLoadFullScreen(){
        loadFullScreenAd();
    }

    /**
     * Must be set before showInterAd; the next interstitial close consumes and clears it.
     */
    public void setIsRewardForInter(boolean rewardForInter) {
        isRewardForInter = rewardForInter;
    }
    /**
     * Must be set before showFullScreenAd; the next full-screen close consumes and clears it.
     */
    public void setIsRewardForFull(boolean rewardForFull) {
        isRewardForFull = rewardForFull;
    }

    private void adShowlogForCq(String adsId, int channelType){
        // Forwards to MainActivity.getInstance() instead of the stored activity; callers pass
        // channel type 1 for the rewarded video and 0 for every other unit.
        MainActivity.getInstance().adShowlogForCq(adsId, channelType);
    }
}
