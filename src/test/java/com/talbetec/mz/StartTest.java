/*
 * Checks what the harness's start leaves behind. The game was asked for rewarded video, express,
 * interstitial and banner ads in that order, and the activity no longer counts as a first load. An
 * install report went to /Api/installLog with game id, platform, channel, a numeric timestamp and
 * a 32-character lowercase hex signature.
 */
package com.talbetec.mz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class StartTest extends GameHarness {

    @Test
    public void startRunsTheAdChainAndReportsTheInstall() throws Exception {
        List<String> requests = game().stream().filter(m -> m.contains("AdRequest")).collect(Collectors.toList());
        assertEquals(List.of("RewardVideoAdRequest()", "ExpressAdRequest()", "InterAdRequest()", "BannerAdRequest()"), requests);
        assertFalse(activity.getIsFirstLoad());

        Map<String, String> install = report("/Api/installLog");
        assertEquals("1001", install.get("gid"));
        assertEquals("android", install.get("os"));
        assertEquals("tt", install.get("channel"));
        assertTrue(install.toString(), install.get("ts").matches("\\d+") && install.get("sign").matches("[0-9a-f]{32}"));
    }
}
