/*
 * Drives the main banner, banner and express ad through the game's calls on a freshly launched
 * activity. It checks visibility and parent, the game's messages and the adshow report. The main
 * banner is child 0 and the banner child 1 of the banner container, and the express ad is child 0
 * of the express container. Close removes the view and reloads it, and a later show puts it back.
 * StandIn.fill switches ad fill off and on to check that a failed load is retried by the next
 * show.
 */
package com.talbetec.mz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.StandIn;

/** Main banner, banner and express ad from the game's calls. */
public class BannerAndExpressTest extends GameHarness {

    /**
     * Null when the container is empty, as after the ad's own close.
     */
    private View expressAd() {
        return activity.getmExpressContainer().getChildAt(0);
    }

    @Test
    public void mainBannerShowsHidesClosesAndComesBack() throws Exception {
        FrameLayout container = activity.getmBannerContainer();
        View mainBanner = container.getChildAt(0);
        // Loaded at startup but kept hidden until the game asks for it.
        assertEquals(View.GONE, mainBanner.getVisibility());
        gameCalls("showMainBannerAd", "");
        assertEquals(View.VISIBLE, mainBanner.getVisibility());
        assertTrue(game().contains("mainBannerShowDot()"));
        // report waits up to 10 s for the adshow request; point_id carries the placement.
        assertEquals("main-banner-placement", report("/Api/adshow").get("point_id"));
        mainBanner.performClick();
        // Runs the main looper so the click's posted work reaches the game.
        idle(0);
        assertTrue(game().contains("mainBannerAdClick()"));
        gameCalls("hideMainBannerAd", "");
        assertEquals(View.GONE, mainBanner.getVisibility());

        // Counted first so the reload after close shows up as exactly one more BannerAdLoaded().
        long loads = count("BannerAdLoaded()");
        gameCalls("closeMainBannerAd", "");
        assertNull(mainBanner.getParent());
        assertEquals(loads + 1, count("BannerAdLoaded()"));
        gameCalls("showMainBannerAd", "");
        // assertSame proves the same view is put back, not a new one.
        assertSame(container, mainBanner.getParent());
    }

    @Test
    public void bannerShowsHidesClosesAndComesBackOnlyAfterFirstLoad() throws Exception {
        FrameLayout container = activity.getmBannerContainer();
        View banner = container.getChildAt(1);
        // With isFirstLoad true the show leaves the banner hidden; only false lets it show.
        activity.setIsFirstLoad(true);
        gameCalls("showBannerAd", "");
        assertEquals(View.GONE, banner.getVisibility());
        activity.setIsFirstLoad(false);
        gameCalls("showBannerAd", "");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("banner-placement", report("/Api/adshow").get("point_id"));
        banner.performClick();
        idle(0);
        assertTrue(game().contains("bannerAdClick()"));
        gameCalls("hideBannerAd", "");
        assertEquals(View.GONE, banner.getVisibility());

        gameCalls("closeBannerAd", "");
        assertNull(banner.getParent());
        assertTrue(game().contains("BannerAdLoadedSuccess()"));
        gameCalls("showBannerAd", "");
        assertSame(container, banner.getParent());
    }

    @Test
    public void expressAdShowsHidesClosesAndLoadsAgain() throws Exception {
        View ad = expressAd();
        assertEquals(View.GONE, ad.getVisibility());
        gameCalls("showExpressAd", "");
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("express-placement", report("/Api/adshow").get("point_id"));
        ((View) ad.findViewWithTag("close").getParent()).performClick();
        assertTrue(game().contains("expressClicked()"));
        gameCalls("hideExpressAd", "");
        assertEquals(View.GONE, ad.getVisibility());

        long requests = count("ExpressAdRequest()");
        gameCalls("closeExpressAd", "");
        assertNull(ad.getParent());
        assertEquals(requests + 1, count("ExpressAdRequest()"));
        // A fresh ad replaces the closed one: exactly one child, and not the old view.
        assertEquals(1, activity.getmExpressContainer().getChildCount());
        assertNotSame(ad, expressAd());
    }

    @Test
    public void expressAdOwnCloseRemovesIt() {
        gameCalls("showExpressAd", "");
        expressAd().findViewWithTag("close").performClick();
        assertEquals(0, activity.getmExpressContainer().getChildCount());
    }

    @Test
    public void expressAdFailedLoadMakesTheNextShowLoadAgain() {
        // With no fill, the reload after close fails and leaves the container empty until the next
        // show loads.
        StandIn.fill = false;
        gameCalls("closeExpressAd", "");
        long requests = count("ExpressAdRequest()");
        StandIn.fill = true;
        gameCalls("showExpressAd", "");
        assertEquals(requests + 1, count("ExpressAdRequest()"));
        assertEquals(View.VISIBLE, expressAd().getVisibility());
    }

    @Test
    public void expressAdFailedFirstLoadMakesTheShowLoadIt() {
        StandIn.fill = false;
        // A new activity started with no fill, so its first express load fails.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        assertEquals(0, activity.getmExpressContainer().getChildCount());
        StandIn.fill = true;
        gameCalls("showExpressAd", "");
        assertEquals(View.VISIBLE, expressAd().getVisibility());
    }

    @Test
    public void withoutAdIdsTheStartupChainEndsAndCloseBannerDoesNothing() {
        activity.setIsFirstLoad(true);
        // A collection with no ids set: its chain still runs to the end and clears isFirstLoad,
        // and closeBannerAd must not throw when there is no banner.
        TopOnCollection ads = new TopOnCollection();
        ads.setGameActivity(activity);
        ads.topOnLoadReward();
        idle(0);
        assertFalse(activity.getIsFirstLoad());
        ads.closeBannerAd(activity);
    }
}
