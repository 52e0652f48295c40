package com.talbetec.mz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandIn;

/** The custom reward adapter, with the test doing the mediation's part. */
public class RewardChangeInterAdapterTest extends GameHarness {
    /**
     * Shared by every listener and by all adapters built in one test, so a test with two loads
     * sees both loads' events in one list.
     */
    private final List<String> events = new ArrayList<>();

    private RewardChangeInterAdapter loading(Map<String, Object> serverExtra) {
        RewardChangeInterAdapter adapter = new RewardChangeInterAdapter();
        // The listeners are set before the load call, since the adapter reports through these
        // fields.
        adapter.mLoadListener = new ATCustomLoadListener() {
            public void onAdDataLoaded() { events.add("data loaded"); }
            public void onAdCacheLoaded() { events.add("cache loaded"); }
            public void onAdLoadError(String code, String msg) { events.add("load error " + msg); }
        };
        adapter.mImpressionListener = new CustomRewardedVideoEventListener() {
            public void onRewardedVideoAdPlayStart() { events.add("play start"); }
            public void onRewardedVideoAdPlayClicked() { events.add("clicked"); }
            public void onRewardedVideoAdClosed() { events.add("closed"); }
            public void onRewardedVideoAdPlayFailed(String code, String msg) { events.add("play failed"); }
            public void onReward() { events.add("reward"); }
        };
        // No local extras are given; only the server extras vary between tests.
        adapter.loadCustomNetworkAd(activity, serverExtra, Map.of());
        return adapter;
    }

    private RewardChangeInterAdapter loaded(Map<String, Object> serverExtra) {
        RewardChangeInterAdapter adapter = loading(serverExtra);
        // Without this idle, the load's posted callbacks have not run yet, which the first check
        // of the not-ready test relies on by calling loading alone.
        idle(0);
        return adapter;
    }

    private void shows(RewardChangeInterAdapter adapter) {
        // Cleared first so a show's assertions see only the show's events, not the two load events
        // before them.
        events.clear();
        adapter.show(activity);
        idle(0);
    }

    @Test
    public void pangleFullScreenVideoLoadsShowsAndRewards() {
        RewardChangeInterAdapter adapter = loaded(Map.of("slot_id", "945000001", "ad_type", "1"));
        assertEquals(List.of("data loaded", "cache loaded"), events);
        assertTrue(adapter.isAdReady());
        shows(adapter);
        assertEquals(List.of("play start", "reward", "closed"), events);
        assertFalse(adapter.isAdReady());
    }

    @Test
    public void gdtInterstitialLoadsShowsAndRewards() {
        RewardChangeInterAdapter adapter = loaded(Map.of("slot_id", "7000000001", "ad_type", "2"));
        assertEquals(List.of("data loaded", "cache loaded"), events);
        assertTrue(game().contains("FullScreenAdLoaded()"));
        assertTrue(adapter.isAdReady());
        shows(adapter);
        assertEquals(List.of("play start", "reward", "closed"), events);
        assertFalse(adapter.isAdReady());
    }

    @Test
    public void gdtInterstitialIsNotReadyWhileLoadingAfterNoFillOrAfterDestory() {
        Map<String, Object> gdt = Map.of("slot_id", "7000000001", "ad_type", "2");
        assertFalse(loading(gdt).isAdReady());
        RewardChangeInterAdapter adapter = loaded(gdt);
        adapter.destory();
        assertFalse(adapter.isAdReady());
        // From here every load finds no fill, so the third adapter fails its load and is not
        // ready.
        StandIn.fill = false;
        assertFalse(loaded(gdt).isAdReady());
    }

    @Test
    public void missingKeysGiveTheLoadError() {
        loaded(Map.of("slot_id", "945000001"));
        loaded(Map.of("ad_type", "1"));
        // Either key missing gives the same message, naming slot_id even when ad_type is the
        // missing key; both loads append to the one list.
        assertEquals(List.of("load error slot_id is empty!", "load error slot_id is empty!"), events);
    }
}
