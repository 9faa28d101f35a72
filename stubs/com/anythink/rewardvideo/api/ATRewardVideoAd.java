// Stand-in for the TopOn (AnyThink) SDK's rewarded ad, not the SDK: it plays no video.
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdStandIn;

public class ATRewardVideoAd extends AdStandIn<ATRewardVideoListener> {
    public ATRewardVideoAd(Context context, String placementId) {
        super(context);
    }

    @Override
    protected void filled() {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void failed(AdError error) {
        listener.onRewardedVideoAdFailed(error);
    }

    @Override
    protected void play(ATAdInfo info) {
        // Fires every callback at once within show, unlike the SDK, where they follow playback.
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
