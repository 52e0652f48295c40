package com.anythink.core.api;

/**
 * Stand-in for the AnyThink (TopOn) SDK's ad status.
 */
public class ATAdStatusInfo {
    private final boolean loading;

    public ATAdStatusInfo(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
