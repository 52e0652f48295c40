/*
 * Checks reward video, interstitial and full-screen ads: the messages the game receives around
 * each show, the stored show counts and the toasts. StandIn flags control fill, watching to the
 * end, the network firm id and the network placement id. gameAfter isolates what one call sends,
 * lastVideoComplete finds the newest reward message, and assertThrottle walks the clock to pin
 * when a failing ad may reload.
 */
package com.talbetec.mz;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandIn;

/** Reward video, interstitial and full-screen ads from the game's calls. */
public class FullScreenAdsTest extends GameHarness {
    /**
     * Tail of every videoComplete message after the network name and reward type; it ends with the
     * network placement id.
     */
    private static final String AD = "12.5;CNY;exact;945123456";

    private List<String> gameAfter(Runnable call) {
        // game() reads the whole log again on each call, so the size before the call marks where
        // that call's messages start.
        int before = game().size();
        call.run();
        return game().subList(before, game().size());
    }

    private String lastVideoComplete() {
        List<String> messages = game();
        // Searches from the end so that after several shows the newest wins; returns null if no
        // reward was paid.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).startsWith("videoComplete(")) {
                return messages.get(i);
            }
        }
        return null;
    }

    /**
     * With no fill, after the show call's first failed load, each show call while the ad is not
     * ready reloads only more than `wait` s after the last failure, and more than `longWait` s
     * once more than 5 loads failed. loaded is the game's message of a finished load.
     */
    private void assertThrottle(String show, String loaded, int wait, int longWait) {
        StandIn.fill = false;
        gameCalls(show, "");
        // Gives the show's first load time to fail before the clock is measured.
        idle(600);
        long loads = count(loaded);
        // Exactly `wait` seconds after the failure is not yet past the throttle.
        idle(wait * 1000L);
        gameCalls(show, "");
        assertEquals("no reload at " + wait + " s", loads, count(loaded));
        for (int errors = 1; errors <= 5; errors++) {
            // The first pass adds 1 s to the `wait` seconds already idled, and later passes idle
            // wait+1 s each. With wait 4, each reload comes 5 s after the previous failure.
            idle(errors == 1 ? 1000 : (wait + 1) * 1000L);
            gameCalls(show, "");
            assertEquals("reload past " + wait + " s after " + errors + " errors", ++loads, count(loaded));
        }
        // After six failures, wait+1 s is still under longWait, so no reload.
        idle((wait + 1) * 1000L);
        gameCalls(show, "");
        assertEquals("no reload at " + (wait + 1) + " s after 6 errors", loads, count(loaded));
        // Added to the previous idle this reaches longWait+1 s; for 4 and 12 that is 5 + 8 = 13 s.
        idle((longWait - wait) * 1000L);
        gameCalls(show, "");
        assertEquals("reload past " + longWait + " s after 6 errors", loads + 1, count(loaded));
    }

    @Test
    public void rewardWatchedToTheEndCompletesAndReloads() {
        List<String> messages = gameAfter(() -> gameCalls("showRewardAd", ""));
        // Reward type 0 for a video watched to the end; csj is the network name for the default
        // firm id.
        assertEquals(List.of("turnOffTheSound()", "videoComplete(csj;0;" + AD + ")", "turnOnTheSound()"), messages);
        assertEquals(1, activity.getAdShowCount("rewardCount"));
        long loads = count("RewardVideoAdLoaded()");
        // The reload comes exactly 600 ms after the show: not at 599, but at 600.
        idle(599);
        assertEquals(loads, count("RewardVideoAdLoaded()"));
        idle(1);
        assertEquals(loads + 1, count("RewardVideoAdLoaded()"));
    }

    @Test
    public void rewardNetworkNamesByFirmId() {
        // Firm 8 gives gdt, 28 gives ks, and the unlisted 99 also gives gdt.
        for (Object[] firm : new Object[][]{{8, "gdt"}, {28, "ks"}, {99, "gdt"}}) {
            StandIn.networkFirmId = (int) firm[0];
            gameCalls("showRewardAd", "");
            idle(600);
            assertEquals("videoComplete(" + firm[1] + ";0;" + AD + ")", lastVideoComplete());
        }
    }

    @Test
    public void rewardClosedEarlyGivesNoReward() {
        StandIn.watchToEnd = false;
        List<String> messages = gameAfter(() -> gameCalls("showRewardAd", ""));
        assertEquals(List.of("turnOffTheSound()", "videoClose()", "turnOnTheSound()"), messages);
        assertEquals("未完成广告观看条件，不能获得奖励", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardNotReadyTellsTheGameAndReloadsPastTheThrottle() {
        assertThrottle("showRewardAd", "RewardVideoAdLoaded()", 4, 12);
        assertEquals("广告加载中，请稍后......", ShadowToast.getTextOfLatestToast());
        // After a show that was not ready, videoClose() is the second-to-last message the game
        // gets.
        assertEquals("videoClose()", game().get(game().size() - 2));
    }

    @Test
    public void rewardOfTheCustomAdapterPaysTypeOneAndCountsAsInterstitial() {
        // Firm 100074 pays type 1 even without watching to the end, and counts under interCount (4
        // to 5) while rewardCount stays 0.
        StandIn.networkFirmId = 100074;
        StandIn.watchToEnd = false;
        activity.updateAdShowCount("interCount", 4);
        gameCalls("showRewardAd", "");
        assertEquals("videoComplete(csj;1;" + AD + ")", lastVideoComplete());
        assertEquals(5, activity.getAdShowCount("interCount"));
        assertEquals(0, activity.getAdShowCount("rewardCount"));

        // With this network placement id the message names gdt and carries the id in place of the
        // default.
        StandIn.networkPlacementId = "94512345678";
        idle(600);
        gameCalls("showRewardAd", "");
        assertEquals("videoComplete(gdt;1;12.5;CNY;exact;94512345678)", lastVideoComplete());
    }

    @Test
    public void interstitialCloseDismisses() {
        List<String> messages = gameAfter(() -> gameCalls("showInterAd", ""));
        assertEquals("InterAdDismiss()", messages.get(0));
        assertEquals(1, activity.getAdShowCount("interCount"));
    }

    @Test
    public void interstitialForARewardCompletesOnce() {
        gameCalls("setIsRewardForInter", "true");
        // The flag pays type 3 for one interstitial only; the next show dismisses without a
        // reward.
        assertEquals(List.of("videoComplete(csj;3;" + AD + ")"), gameAfter(() -> gameCalls("showInterAd", "")).subList(0, 1));
        assertEquals("InterAdDismiss()", gameAfter(() -> gameCalls("showInterAd", "")).get(0));
    }

    @Test
    public void interstitialNotReadyDismissesAndReloadsPastTheThrottle() {
        assertThrottle("showInterAd", "InterAdLoaded()", 2, 5);
        assertEquals("InterAdDismiss()", game().get(game().size() - 1));
    }

    @Test
    public void interstitialLoadFailureForARewardShowsTheToast() {
        StandIn.fill = false;
        gameCalls("showInterAd", "");
        // Cleared after the first failed show so that only toasts from the reward show count.
        ShadowToast.reset();
        gameCalls("setIsRewardForInter", "true");
        // 3 s is past the 2 s interstitial throttle that assertThrottle checks.
        idle(3000);
        gameCalls("showInterAd", "");
        assertEquals("广告加载失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenCloseTellsThePlacementAndCounts() {
        gameCalls("showFullScreenAd", "");
        List<String> messages = gameAfter(() -> gameCalls("showFullScreenAd", ""));
        assertEquals(List.of("turnOffTheSound()", "FullScreenShow()", "FullScreenClose(945123456)", "turnOnTheSound()"),
                messages.subList(0, 4));
        // Two show calls but a count of 1, so only one show reached the counted close.
        assertEquals(1, activity.getAdShowCount("fullCount"));
    }

    @Test
    public void fullScreenForARewardPaysTypeOne() {
        gameCalls("showFullScreenAd", "");
        gameCalls("setIsRewardForFull", "true");
        gameCalls("showFullScreenAd", "");
        assertEquals("videoComplete(csj;1;" + AD + ")", lastVideoComplete());
    }

    @Test
    public void fullScreenNotReadyShowsTheToastAndReloadsPastTheThrottle() {
        // Same timing as the reward video: 4 s, then 12 s once more than five loads have failed.
        assertThrottle("showFullScreenAd", "FullScreenAdLoaded()", 4, 12);
        assertEquals("广告加载中，请稍后......", ShadowToast.getTextOfLatestToast());
    }
}
