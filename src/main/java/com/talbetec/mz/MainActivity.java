/*
 * Puts two overlay containers on EgretNativeAndroid's root, the express one centred and the banner
 * one at the bottom, and registers every name in GAME_CALLS so the game's calls reach onGameCall.
 * It then sets up MiniGameAPI reporting and starts the TopOnCollection load chain. onGameCall
 * sends each call to the ad collection, to a new activity or to MiniGameAPI. A login call stores
 * openid and nickname, and adShowlogForCq later reports with them. The static instance,
 * nativeAndroid and tToast stay null until onCreate runs, and other classes reach the activity
 * through them.
 */
package com.talbetec.mz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lanrenia.minigame.api.MiniGameAPI;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the Egret game with the ad containers over it, and answers the game's calls with ads,
 * screens and reports.
 */
public class MainActivity extends Activity {
    /**
     * Tag for the activity's own log lines; messages to the game are logged under
     * EgretNativeAndroid.TAG, which the tests read.
     */
    private static final String TAG = "EgretNative";
    /** The interfaces the game calls, each handled in onGameCall. */
    private static final String[] GAME_CALLS = {"showRewardAd", "showInterAd", "showFullScreenAd", "showBannerAd",
            "hideBannerAd", "closeBannerAd", "showMainBannerAd", "hideMainBannerAd", "closeMainBannerAd",
            "showExpressAd", "hideExpressAd", "closeExpressAd", "setIsRewardForInter", "setIsRewardForFull",
            "showSplashAd", "openWebView", "login", "register", "createGameRole", "updateLevel", "purchase"};

    /**
     * Each new activity's onCreate replaces it; Start treats a non-null value as MainActivity
     * already running.
     */
    private static MainActivity instance;
    /**
     * Static so that Start and the tests can send game calls through callFromGame.
     */
    public static EgretNativeAndroid nativeAndroid;
    public static TToast tToast;

    private TopOnCollection topOnCollection;
    private FrameLayout mBannerContainer;
    private FrameLayout mExpressContainer;
    /**
     * The tests show a banner only after this is false, and the collection's startup chain sets it
     * false even without ad ids.
     */
    private boolean isFirstLoad = true;
    private long showAdTime = 0;
    /**
     * Empty until a login call succeeds, so ad reports made before login carry an empty player.
     */
    private String openid = "";
    private String nickname = "";

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        tToast = new TToast(this);

        nativeAndroid = new EgretNativeAndroid(this);
        FrameLayout root = nativeAndroid.getRootFrameLayout();
        mExpressContainer = new FrameLayout(this);
        mBannerContainer = new FrameLayout(this);
        // Added before the banner container, so where they overlap the banner draws on top; both
        // lie over the game view.
        root.addView(mExpressContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(mBannerContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        // Each lambda captures its own name. A name missing from GAME_CALLS never reaches
        // onGameCall, even if the switch has a case for it.
        for (String name : GAME_CALLS) {
            nativeAndroid.setExternalInterface(name, message -> onGameCall(name, message));
        }

        MiniGameAPI miniGameAPI = MiniGameAPI.getInstance();
        // Sets the gid, app key, report URL and channel that later reports use; ReportsTest shows
        // the channel decides whether app-log events are sent.
        miniGameAPI.initApplication(getApplication(), getResources().getInteger(R.integer.gid),
                getString(R.string.app_key), getString(R.string.report_url), getString(R.string.channel));
        miniGameAPI.initTtSDK(getApplication(), getString(R.string.tt_app_id));
        miniGameAPI.install(this);

        // Ids are set before topOnLoadReward begins loading; a collection without ids ends its
        // chain with nothing loaded.
        topOnCollection = new TopOnCollection();
        topOnCollection.setGameActivity(this);
        topOnCollection.setRewardAdID(getString(R.string.reward_ad_id));
        topOnCollection.setInterAdID(getString(R.string.inter_ad_id));
        topOnCollection.setFullScreenAdID(getString(R.string.full_screen_ad_id));
        topOnCollection.setBannerAdID(getString(R.string.banner_ad_id));
        topOnCollection.setMainBannerAdID(getString(R.string.main_banner_ad_id));
        topOnCollection.setExpressAdID(getString(R.string.express_ad_id));
        topOnCollection.topOnLoadReward();
    }

    /**
     * Names without a case do nothing. A message that is not the expected JSON or number is logged
     * and dropped.
     */
    private void onGameCall(String name, String message) {
        Log.i(TAG, "game call " + name + "(" + message + ")");
        try {
            switch (name) {
                case "showRewardAd": topOnCollection.showRewardAd(this); break;
                case "showInterAd": topOnCollection.showInterAd(this); break;
                case "showFullScreenAd": topOnCollection.showFullScreenAd(this); break;
                case "showBannerAd": topOnCollection.showBannerAd(this); break;
                case "hideBannerAd": topOnCollection.hideBannerAd(this); break;
                case "closeBannerAd": topOnCollection.closeBannerAd(this); break;
                case "showMainBannerAd": topOnCollection.showMainBannerAd(this); break;
                case "hideMainBannerAd": topOnCollection.hideMainBannerAd(this); break;
                case "closeMainBannerAd": topOnCollection.closeMainBannerAd(this); break;
                case "showExpressAd": topOnCollection.showExpressAd(); break;
                case "hideExpressAd": topOnCollection.hideExpressAd(); break;
                case "closeExpressAd": topOnCollection.closeExpressAd(this); break;
                // parseBoolean gives true only for "true", ignoring case; an empty or other
                // message sets false.
                case "setIsRewardForInter": topOnCollection.setIsRewardForInter(Boolean.parseBoolean(message)); break;
                case "setIsRewardForFull": topOnCollection.setIsRewardForFull(Boolean.parseBoolean(message)); break;
                case "showSplashAd": {
                    // "<placement id>" or "<placement id>;reward"
                    String[] parts = message.split(";");
                    Intent intent = new Intent(this, TopOnSplash.class);
                    // An empty message gives an empty id, because split returns one empty part;
                    // only the first two parts are used.
                    intent.putExtra("splash_rit", parts[0]);
                    intent.putExtra("splash_type", parts.length > 1 ? parts[1] : "");
                    startActivity(intent);
                    break;
                }
                case "openWebView": {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("codaUrl", message);
                    startActivity(intent);
                    break;
                }
                case "login": {
                    JSONObject user = new JSONObject(message);
                    openid = user.getString("openid");
                    // If nickname is missing, openid has already been replaced when the exception
                    // is caught.
                    nickname = user.getString("nickname");
                    MiniGameAPI.getInstance().login(this, openid, nickname);
                    topOnCollection.setUserId(openid);
                    break;
                }
                case "register": {
                    JSONObject user = new JSONObject(message);
                    // ReportsTest sees sex 1 arrive in the register report under the key gendor.
                    MiniGameAPI.getInstance().register(this, user.getString("openid"), user.getString("nickname"), user.getInt("sex"));
                    MiniGameAPI.getInstance().registerTt(this, user.getString("openid"));
                    break;
                }
                case "createGameRole": MiniGameAPI.getInstance().createGameRole(this, message); break;
                // A non-number such as "7a" throws NumberFormatException, which the catch below
                // logs.
                case "updateLevel": MiniGameAPI.getInstance().updateLevel(this, Integer.parseInt(message)); break;
                case "purchase": {
                    JSONObject p = new JSONObject(message);
                    MiniGameAPI.getInstance().purchase(this, p.getString("contentType"), p.getString("contentName"),
                            p.getString("contentId"), p.getInt("contentNumber"), p.getString("paymentChannel"),
                            p.getString("currency"), p.getBoolean("isSuccess"), p.getInt("currencyAmount"));
                    break;
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // Only parse errors are caught; any other exception from the ad or report calls
            // reaches the caller.
            Log.e(TAG, "game call " + name + " has a bad message: " + message, e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ReportsTest expects onResume and onPause among the tt app-log events, sent through these
        // two calls.
        MiniGameAPI.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MiniGameAPI.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        topOnCollection.adDestroy();
    }

    public int getAdShowCount(String key) {
        // Keys used include rewardCount, interCount and fullCount; an unwritten key reads 0.
        return getSharedPreferences("adShowCount", MODE_PRIVATE).getInt(key, 0);
    }

    public void updateAdShowCount(String key, int count) {
        // apply writes to disk later, but getAdShowCount sees the new value at once.
        getSharedPreferences("adShowCount", MODE_PRIVATE).edit().putInt(key, count).apply();
    }

    /**
     * 上报广告展示, with the player of the last login.
     */
    public void adShowlogForCq(String adid, int type) {
        // Reports with the openid and nickname of the last login call.
        MiniGameAPI.getInstance().adClick(this, openid, nickname, adid);
    }

    public boolean getIsServer() {
        return getResources().getBoolean(R.bool.is_server);
    }

    public boolean getIsFirstLoad() {
        return isFirstLoad;
    }

    public void setIsFirstLoad(boolean isFirstLoad) {
        this.isFirstLoad = isFirstLoad;
    }

    public void updateShowAdTime() {
        showAdTime = System.currentTimeMillis();
    }

    public void turnOnTheSound() {
        // The tests see turnOffTheSound() before and turnOnTheSound() after reward and full-screen
        // ads.
        nativeAndroid.callExternalInterface("turnOnTheSound", "");
    }

    public void turnOffTheSound() {
        nativeAndroid.callExternalInterface("turnOffTheSound", "");
    }

    public FrameLayout getmBannerContainer() {
        return mBannerContainer;
    }

    public FrameLayout getmExpressContainer() {
        return mExpressContainer;
    }
}
