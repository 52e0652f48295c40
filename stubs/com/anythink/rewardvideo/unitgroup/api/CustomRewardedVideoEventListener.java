package com.anythink.rewardvideo.unitgroup.api;

/**
 * Stand-in for the AnyThink (TopOn) mediation's listener of a custom rewarded video's show.
 */
public interface CustomRewardedVideoEventListener {
    void onRewardedVideoAdPlayStart();

    void onRewardedVideoAdPlayClicked();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdPlayFailed(String code, String msg);

    void onReward();
}
