/*
 * Checks how videoControl reads code, channel and price by index: a full "channel:code:price"
 * entry sets all three, while shorter entries set only what they hold.
 */
package com.talbetec.mz;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Ad codes picked by count from "channel:code:price", "channel:code" and "code". */
public class VideoControlTest {

    @Test
    public void entriesGiveCodeChannelAndPriceAndThePastEndIndexWraps() {
        videoControl control = new videoControl();
        // An empty list gives an empty code.
        assertEquals("", control.getAdCodeId(0));
        control.setAdList(new ArrayList<>(List.of("gdt:123:1.5", "csj:456", "789")));

        assertEquals("123", control.getAdCodeId(0));
        assertEquals("gdt", control.getAdChannel());
        assertEquals(1.5f, control.getAdPrice(), 0);
        assertEquals("456", control.getAdCodeId(1));
        assertEquals("csj", control.getAdChannel());
        // The price stays 1.5 because "csj:456" holds none.
        assertEquals(1.5f, control.getAdPrice(), 0);
        assertEquals("789", control.getAdCodeId(2));
        assertEquals("csj", control.getAdChannel());
        // Index 3 is past the three entries and wraps to the first; the count then reads 0.
        assertEquals("123", control.getAdCodeId(3));
        assertEquals(0, control.getAdCount());
    }
}
