package com.anythink.core.api;

/**
 * Stand-in for the AnyThink (TopOn) SDK's load or play error.
 */
public class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    /** The error as text, for the log. */
    public String printStackTrace() {
        return desc;
    }
}
