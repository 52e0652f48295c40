/*
 * Builds install, registration, login and ad-show reports for a mini game and sends them as signed
 * HTTP GET requests. For channels the ChannelChecker accepts, it also forwards events to the
 * AppLog game analytics library. initApplication stores the game id, app key, channel and report
 * URL. The reporting methods read these values back, so it must run first; otherwise reports go
 * out with gid 0, an empty key and channel, and a URL that starts at the /Api path. initTtSDK
 * initializes AppLog only when the stored channel passes isTtChannel, and every AppLog call below
 * repeats that same test.
 */
package com.lanrenia.minigame.api;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.lanrenia.minigame.oaid.AndroidOAIDAPI;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.net.http.util.SignUtils;
import sdk.net.http.util.PrefsHelper;
import sdk.net.http.util.HttpClient2;
import app.report.RegisterReporter;
import app.report.ChannelChecker;
import app.report.AdClickReporter;
import app.report.InstallReporter;
import app.report.LoginReporter;

public class MiniGameAPI {
    /**
     * Declared volatile so the double-checked lock in getInstance works: a thread that reads a
     * non-null INSTANCE also sees the fields set before it was written.
     */
    public static volatile MiniGameAPI INSTANCE;

    /**
     * Decides which channels get AppLog calls and is passed to every reporter callback; since it
     * is public and not final, replacing it changes both for all later calls.
     */
    public ChannelChecker sdk;



    /**
     * Only a caller that still finds INSTANCE null inside the lock builds the object; later
     * callers return without locking.
     */
    public static MiniGameAPI getInstance() {
        if (INSTANCE == null) {
            synchronized (MiniGameAPI.class) {
                if (INSTANCE == null) {
                    MiniGameAPI api = new MiniGameAPI();
                    // sdk is set before INSTANCE is published.
                    api.sdk = new ChannelChecker();
                    INSTANCE = api;
                }
            }
        }

        return INSTANCE;
    }

    /*
     * 初始化集成OAID SDK
     */
    public void initApplication( Application context,int gid,String appkey,String reqUrl,String channel ) {
        // Set before the key check, so it changes even when initialization is rejected; the
        // reporting methods open preferences under this name.
        PrefsHelper.prefsName = "minigame";
        // An empty key only logs an error and saves nothing, so values from an earlier successful
        // call stay in place; a null appkey or channel throws NullPointerException here or below.
        if (appkey.isEmpty()) {
            Log.e("MiniGameSDK", "\u521d\u59cb\u5316\u5931\u8d25-- appKey \u4e0d\u80fd\u4e3a\u7a7a");
        } else {
            // Prepares the OAID lookup that every server report later reads through getOAID.
            AndroidOAIDAPI.getInstance().initApplication(context);
            // apply() writes to disk in the background, but the new value is visible to
            // SharedPreferences readers in this process at once.
            SharedPreferences.Editor gidEditor = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE).edit();
            gidEditor.putInt("MNG_GID", gid);
            gidEditor.apply();
            SharedPreferences.Editor appKeyEditor = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE).edit();
            appKeyEditor.putString("MNG_APPKEY", appkey);
            appKeyEditor.apply();
            // 渠道为空时使用 "default"
            String savedChannel = channel.isEmpty() ? "default" : channel;
            SharedPreferences.Editor channelEditor = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE).edit();
            channelEditor.putString("MNG_CHANNL", savedChannel);
            channelEditor.apply();
            // 上报服务器地址，各上报接口的 URL 由它拼成
            PrefsHelper.putValue(context, "MNG_REQURL", reqUrl);
        }
    }


    /*
    *
    * 初始化 tt_SDK
    * @params ttAppId tt_SDKAppcode
    *
    * */
    public void initTtSDK(Application context,String ttAppId){
        // Reads the channel stored by initApplication, so that call must come first; with nothing
        // stored the check sees an empty string.
        String channel = PrefsHelper.getValue(context.getApplicationContext(), "MNG_CHANNL", "");
        if (sdk.isTtChannel(channel)) {
            // When the channel fails the check, AppLog is never initialized, and the later AppLog
            // calls skip themselves through the same test.
            InitConfig config = new InitConfig(ttAppId, channel);
            config.setUriConfig(0);
            config.setEnablePlay(true);
            AppLog.init(context.getApplicationContext(), config);
        }

    }


    /*
     * 上报安装
     */
    public void install(Context context) {
        SharedPreferences gidPrefs = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        int gid = gidPrefs == null ? 0 : gidPrefs.getInt("MNG_GID", 0);
        SharedPreferences appKeyPrefs = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        String appKey = appKeyPrefs == null ? "" : appKeyPrefs.getString("MNG_APPKEY", "");
        SharedPreferences channelPrefs = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        String channel = channelPrefs == null ? "" : channelPrefs.getString("MNG_CHANNL", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("gid", gid);
        map.put("os", "android");
        // Seconds since the epoch as a string, truncated: 12345 ms gives "12".
        map.put("ts", "" + System.currentTimeMillis() / 1000L);
        // 签名只包含此前放入的参数
        map.put("sign", SignUtils.sign(map, appKey));
        map.put("channel", channel);
        // Uses the application context here, while the other reports pass the given context
        // directly.
        map.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context.getApplicationContext()));
        map.put("imei", SignUtils.getImei(context.getApplicationContext()));
        map.put("muid", "");
        Log.i("MiniGameSDK", "install:oaid--> " + map.get("oaid"));
        Log.i("MiniGameSDK", "install:param--> " + map.toString());
        Log.i("MiniGameSDK", "install:imei--> " + map.get("imei"));
        // The target is the stored base URL plus /Api/installLog; the reporter receives the shared
        // ChannelChecker.
        HttpClient2.get(PrefsHelper.getValue(context, "MNG_REQURL", "") + "/Api/installLog", map, new InstallReporter(sdk));
    }

    /*
     * 上报注册
     */
    public void register(Context context,String openId, String nickname,int sex) {
        SharedPreferences gidPrefs = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        int gid = gidPrefs == null ? 0 : gidPrefs.getInt("MNG_GID", 0);
        SharedPreferences appKeyPrefs = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        String appKey = appKeyPrefs == null ? "" : appKeyPrefs.getString("MNG_APPKEY", "");
        SharedPreferences channelPrefs = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        String channel = channelPrefs == null ? "" : channelPrefs.getString("MNG_CHANNL", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("openid", openId);
        map.put("gid", gid);
        map.put("os", "android");
        map.put("ts", "" + System.currentTimeMillis() / 1000L);
        // The signature covers openid, gid, os and ts; nickname, channel, gendor and the device
        // ids are added afterwards and are not signed.
        map.put("sign", SignUtils.sign(map, appKey));
        map.put("nickname", nickname);
        map.put("channel", channel);
        // sex is sent unchanged as an int under the key gendor.
        map.put("gendor", sex);
        map.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context));
        map.put("imei", SignUtils.getImei(context));
        map.put("muid", "");
        Log.i("MiniGameSDK", "register:oaid--> " + map.get("oaid"));
        Log.i("MiniGameSDK", "register:param--> " + map.toString());
        Log.i("MiniGameSDK", "register:imei--> " + map.get("imei"));
        HttpClient2.get(PrefsHelper.getValue(context, "MNG_REQURL", "") + "/Api/register", map, new RegisterReporter(sdk));
    }

    /*
     * 上报注册事件
     */
    public void registerTt(Context context,String openid){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        // Sends only the AppLog register event; the server registration is a separate call to
        // register.
        if (sdk.isTtChannel(sharedPreferences != null ? sharedPreferences.getString("MNG_CHANNL", "") : "")) {
            GameReportHelper.onEventRegister(openid, true);
        }
    }

    /*
     * 上报广告展示
     */
    public void adClick(Context context,String openid, String nickname, String pointid) {
        SharedPreferences gidPrefs = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        int gid = gidPrefs == null ? 0 : gidPrefs.getInt("MNG_GID", 0);
        SharedPreferences appKeyPrefs = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        String appKey = appKeyPrefs == null ? "" : appKeyPrefs.getString("MNG_APPKEY", "");
        SharedPreferences channelPrefs = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        String channel;
        if (channelPrefs == null) {
            channel = "";
        } else {
            channel = channelPrefs.getString("MNG_CHANNL", "");
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("openid", openid);
        map.put("gid", gid);
        map.put("os", "android");
        map.put("ts", "" + System.currentTimeMillis() / 1000L);
        // Signed fields are openid, gid, os and ts; point_id and the fields after it are not
        // covered.
        map.put("sign", SignUtils.sign(map, appKey));
        map.put("nickname", nickname);
        map.put("point_id", pointid);
        map.put("channel", channel);
        map.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context));
        map.put("imei", SignUtils.getImei(context));
        map.put("muid", "");
        // The server report always happens. The tt event is sent in addition, only for tt channels.
        HttpClient2.get(PrefsHelper.getValue(context, "MNG_REQURL", "") + "/Api/adshow", map, new AdClickReporter(sdk));
        if (sdk.isTtChannel(channel)) {
            JSONObject object = new JSONObject();
            // If a put fails, the exception is printed and the event is still sent with whatever
            // fields were already set.
            try {
                object.put("ad_code", pointid);
                object.put("open_id", openid);
                object.put("nickname", nickname);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppLog.onEventV3("reward_video_click", object);
        }
    }

    /*
     * 上报登陆
     */
    public void login(Context context,String openid, String nickname) {
        SharedPreferences gidPrefs = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        int gid = gidPrefs == null ? 0 : gidPrefs.getInt("MNG_GID", 0);
        SharedPreferences appKeyPrefs = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        // Stays empty when there is no active network or its type is neither Wi-Fi nor mobile.
        String networkState = "";
        String appKey = appKeyPrefs == null ? "" : appKeyPrefs.getString("MNG_APPKEY", "");
        SharedPreferences channelPrefs = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        String channel;
        if (channelPrefs == null) {
            channel = "";
        } else {
            channel = channelPrefs.getString("MNG_CHANNL", "");
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("openid", openid);
        map.put("gid", gid);
        map.put("os", "android");
        map.put("ts", "" + System.currentTimeMillis() / 1000L);
        map.put("sign", SignUtils.sign(map, appKey));
        map.put("nickname", nickname);
        map.put("channel", channel);
        map.put("oaid", AndroidOAIDAPI.getInstance().getOAID(context));
        map.put("imei", SignUtils.getImei(context));
        map.put("muid", "");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        assert connectivityManager != null;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            int type = activeNetworkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                networkState = "WIFI";
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                int subtype = activeNetworkInfo.getSubtype();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                assert telephonyManager != null;
                // UMTS、HSDPA、EVDO_0 为 3G；其余按 2G 处理
                if (subtype == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming()) {
                    networkState = "4G";
                } else if (subtype != TelephonyManager.NETWORK_TYPE_UMTS && subtype != TelephonyManager.NETWORK_TYPE_HSDPA
                        && (subtype != TelephonyManager.NETWORK_TYPE_EVDO_0 || telephonyManager.isNetworkRoaming())) {
                    if (subtype != TelephonyManager.NETWORK_TYPE_GPRS && subtype != TelephonyManager.NETWORK_TYPE_EDGE
                            && subtype == TelephonyManager.NETWORK_TYPE_CDMA) {
                        telephonyManager.isNetworkRoaming();
                    }
                    networkState = "2G";
                } else {
                    networkState = "3G";
                }
            }
        }
        // Added after signing, so the network state is not covered by the signature.
        map.put("newtwork_state", networkState);
        HttpClient2.get(PrefsHelper.getValue(context, "MNG_REQURL", "") + "/Api/login", map, new LoginReporter(sdk));
        if (sdk.isTtChannel(channel)) {
            // Sent only for tt channels, with a fixed event name rather than the player's openid.
            GameReportHelper.onEventLogin("\u767b\u5f55", true);
        }
    }



    /*
    * 上报创建角色
    *
    * */
    public void createGameRole(Context context,String roleName){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        if (sdk.isTtChannel(sharedPreferences != null ? sharedPreferences.getString("MNG_CHANNL", "") : "")) {
            // For tt channels, AppLog.onPause runs just before the role event is reported.
            AppLog.onPause(context);
            GameReportHelper.onEventCreateGameRole(roleName);
        }
    }

    /*
    * 上报更新等级
    * */

    public void updateLevel(Context context,int level){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        if (sdk.isTtChannel(sharedPreferences != null ? sharedPreferences.getString("MNG_CHANNL", "") : "")) {
            AppLog.onPause(context);
            // The level is passed as given, with no range check.
            GameReportHelper.onEventUpdateLevel(level);
        }

    }

    /*
    * 上报购买信息
    * */
    public void purchase(Context context, String contentType, String contentName, String contentId, Integer contentNumber,
                         String paymentChannel, String currency, Boolean isSuccess, Integer currencyAmount){

        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        // Purchases reach only AppLog, since this method makes no server request; the boxed
        // arguments, null included, are passed straight through.
        if (sdk.isTtChannel(sharedPreferences != null ? sharedPreferences.getString("MNG_CHANNL", "") : "")) {
            GameReportHelper.onEventPurchase(contentType, contentName, contentId, contentNumber, paymentChannel,
                    currency, isSuccess, currencyAmount);
        }


    }



    public void onResume(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        if (sdk.isTtChannel(sharedPreferences != null ? sharedPreferences.getString("MNG_CHANNL", "") : "")) {
            // Forwards the resume only for channels that pass the same check initTtSDK uses, so
            // AppLog is not called for other channels.
            AppLog.onResume(context);
        }
    }


    public void onPause(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        if (sdk.isTtChannel(sharedPreferences != null ? sharedPreferences.getString("MNG_CHANNL", "") : "")) {
            // Mirrors onResume: the pause reaches AppLog only for channels that pass the check.
            AppLog.onPause(context);
        }
    }
}
