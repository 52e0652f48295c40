package com.talbetec.mz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

public class StartTest extends GameHarness {

    @Test
    public void startRunsTheAdChainAndReportsTheInstall() throws Exception {
        List<String> requests = game().stream().filter(m -> m.contains("AdRequest")).collect(Collectors.toList());
        assertEquals(List.of("RewardVideoAdRequest()", "ExpressAdRequest()", "InterAdRequest()", "BannerAdRequest()"), requests);
        assertFalse(activity.getIsFirstLoad());

        String install = report("/Api/installLog");
        for (String key : new String[]{"gid=1001", "os=android", "ts=", "sign=", "channel=tt"}) {
            assertTrue(install, install.contains(key));
        }
    }
}
