package com.talbetec.mz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import standin.StandIn;

/** The splash and the web page, opened by the game's calls. */
public class SplashAndWebTest extends GameHarness {

    /** The activity the game's call started, created as Android would. */
    private <T extends Activity> T opened(Class<T> type, String call, String message) {
        gameCalls(call, message);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so views the activity fills in during onCreate
        // exist when the test looks them up.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertBackToMain(Activity activity) {
        // Going back means the given activity started MainActivity, not merely that it finished.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashShowsIsClickedAndGoesBackAfterItsTime() {
        TopOnSplash splash = opened(TopOnSplash.class, "showSplashAd", "splash-placement");
        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        assertTrue(game().contains("SplashAdShow()"));
        // Child 0 is the view the splash ad put into the container when shown; clicking it reports
        // SplashAdClick to the game.
        container.getChildAt(0).performClick();
        assertTrue(game().contains("SplashAdClick()"));
        idle(5000);
        assertBackToMain(splash);
        assertTrue(splash.isFinishing());
        assertEquals(1, activity.getAdShowCount("splashCount"));
        // Without ";reward" in the message, dismissal completes no video.
        assertTrue(game().stream().noneMatch(m -> m.startsWith("videoComplete")));
    }

    @Test
    public void splashForARewardCompletesOnDismiss() {
        // Firm id 28 makes the completion name ks as the channel; the price, currency and
        // precision in the reported text come from StandIn's ad info.
        StandIn.networkFirmId = 28;
        opened(TopOnSplash.class, "showSplashAd", "splash-placement;reward");
        idle(5000);
        assertTrue(game().contains("videoComplete(ks;2;12.5;CNY;exact)"));
    }

    @Test
    public void splashWithoutIdOrFillGoesStraightBack() {
        // An empty placement id returns to the main activity at once.
        assertBackToMain(opened(TopOnSplash.class, "showSplashAd", ""));
        StandIn.fill = false;
        // With no fill the load fails and the activity also returns.
        assertBackToMain(opened(TopOnSplash.class, "showSplashAd", "splash-placement"));
        // Neither attempt shows a splash, so the count stays 0.
        assertEquals(0, activity.getAdShowCount("splashCount"));
    }

    @Test
    public void webPageLoadsTheUrlAndItsButtonsGoBack() {
        WebViewActivity page = opened(WebViewActivity.class, "openWebView", "https://pay.example/order");
        WebView webView = page.findViewById(R.id.web_view);
        assertEquals("https://pay.example/order", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        ArrayList<View> back = new ArrayList<>();
        ArrayList<View> close = new ArrayList<>();
        // The buttons are found by their label strings, so changing a label in the resources
        // changes which view is found.
        page.getWindow().getDecorView().findViewsWithText(back, page.getString(R.string.web_back), View.FIND_VIEWS_WITH_TEXT);
        page.getWindow().getDecorView().findViewsWithText(close, page.getString(R.string.web_close), View.FIND_VIEWS_WITH_TEXT);

        // Two history entries let the first back press go back inside the page instead of leaving
        // it.
        shadowOf(webView).pushEntryToHistory("https://pay.example/order");
        shadowOf(webView).pushEntryToHistory("https://pay.example/done");
        back.get(0).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        // The second press leaves the page for MainActivity.
        back.get(0).performClick();
        assertBackToMain(page);
        // Close returns to MainActivity as well.
        close.get(0).performClick();
        assertBackToMain(page);
    }
}
