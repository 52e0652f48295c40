/*
 * Shows a splash ad with ATSplashAd, then returns to MainActivity. onCreate reads the splash_rit
 * and splash_type extras and starts the load; the ATSplashAdListener callbacks show the ad once
 * loaded, count shows, and on dismiss or load failure call goToMainActivity. goToMainActivity
 * writes the show count back under "splashCount", starts MainActivity and finishes this activity.
 * MainActivity.getInstance() and MainActivity.nativeAndroid must already be set, since onCreate
 * and the callbacks use both.
 */
package com.talbetec.mz;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

public class TopOnSplash extends FragmentActivity implements ATSplashAdListener {
	private static String TAG = "ywj";
	/**
	 * Starts from MainActivity's stored "splashCount", rises by one per onAdShow and is saved back
	 * in goToMainActivity.
	 */
	private int m_count = 0;
	/**
	 * Only the value "reward" changes what onAdDismiss sends to the host.
	 */
	private String m_adType = "";
	ATSplashAd splashAd;
	FrameLayout container = null;
	private String splashId = "";
	MainActivity newMainActivity;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topon_splash);
		newMainActivity = MainActivity.getInstance();
		splashId = getIntent().getStringExtra("splash_rit");
		m_adType = getIntent().getStringExtra("splash_type");
		container = findViewById(R.id.splash_ad_container);
		container.setVisibility(View.VISIBLE);
		// The count is read before the id check, so the early exit below writes the unchanged
		// value back.
		m_count = newMainActivity.getAdShowCount("splashCount");
		// A null or empty id skips the ad entirely, and splashAd then stays null.
		if(splashId == null || splashId.equals("")){
			goToMainActivity();
			return;
		}
		splashAd = new ATSplashAd(TopOnSplash.this,splashId, TopOnSplash.this);
		splashAd.loadAd();
		Toast.makeText(getApplicationContext(), "正在加载中", Toast.LENGTH_LONG).show();

	}

	@Override
	public void onAdLoaded() {
		Log.i(TAG, "TopOnSplash:onAdLoaded");
		if (container == null) {
			goToMainActivity();
			return;
		}
		// The ad is shown as soon as it loads, into the container made visible in onCreate.
		splashAd.show(this, container);
	}

	@Override
	public void onNoAdError(AdError adError) {
		Log.i(TAG, "TopOnSplash:onNoAdError="+adError.printStackTrace());
		// A failed load goes straight on to MainActivity; no retry.
		goToMainActivity();
	}

	@Override
	public void onAdShow(ATAdInfo entity) {
		Log.i(TAG, "TopOnSplash:onAdShow adInfo="+entity.toString());
		MainActivity.nativeAndroid.callExternalInterface("SplashAdShow", "");
		m_count ++;
		if(entity.getNetworkFirmId()==8){
			Log.i(TAG, "TopOnSplash:channel=GDT");

		}
		// Type 0 is what this activity passes to MainActivity's show log for splash ads.
		adShowlogForCq(splashId,0);

	}

	@Override
	public void onAdClick(ATAdInfo atAdInfo) {
		Log.i(TAG, "TopOnSplash:onAdClick");
		MainActivity.nativeAndroid.callExternalInterface("SplashAdClick", "");
	}

	@Override
	public void onAdDismiss(ATAdInfo atAdInfo) {
		Log.i(TAG, "TopOnSplash:onAdDismiss");
		double price = atAdInfo.getEcpm();
	    String currency = atAdInfo.getCurrency();
		String ecpmPrecision = atAdInfo.getEcpmPrecision();
		// For a reward-type splash, dismissal reports "videoComplete" as
		// "prefix;2;price;currency;precision"; firm ids 8, 15 and 28 pick gdt, csj and ks, and any
		// other id also sends gdt. E.g. id 15 with ecpm 12.5 and currency "CNY" gives
		// "csj;2;12.5;CNY;" followed by the precision string.
		if(m_adType != null && !m_adType.equals("")){
			if(m_adType.equals("reward")){
				if(atAdInfo.getNetworkFirmId() == 8){
					Log.i(TAG, "loadRewardAd:channel=GDT");
					MainActivity.nativeAndroid.callExternalInterface("videoComplete", "gdt;"+2+";"+price+";"+currency+";"+ecpmPrecision);
				}else if(atAdInfo.getNetworkFirmId() == 15){
					Log.i(TAG, "loadRewardAd:channel=CSJ");
					MainActivity.nativeAndroid.callExternalInterface("videoComplete", "csj;"+2+";"+price+";"+currency+";"+ecpmPrecision);
				}else if(atAdInfo.getNetworkFirmId() == 28){
					Log.i(TAG, "loadRewardAd:channel=KS");
					MainActivity.nativeAndroid.callExternalInterface("videoComplete", "ks;"+2+";"+price+";"+currency+";"+ecpmPrecision);
				}else{
					Log.i(TAG, "loadRewardAd:channel=unKnow");
					MainActivity.nativeAndroid.callExternalInterface("videoComplete", "gdt;"+2+";"+price+";"+currency+";"+ecpmPrecision);
				}
			}
		}
		// Every dismissal returns to MainActivity, whether or not anything was reported.
		goToMainActivity();
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when onCreate left early because of an empty id.
		if (splashAd != null) {
			splashAd.onDestory();
		}
	}

	/**
	 * The count is saved before MainActivity starts, so the new MainActivity reads the updated
	 * value.
	 */
	public void goToMainActivity() {
		newMainActivity.updateAdShowCount("splashCount",m_count);
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	private void adShowlogForCq(String adid, int type){
		MainActivity.getInstance().adShowlogForCq(adid,type);
	}

}
