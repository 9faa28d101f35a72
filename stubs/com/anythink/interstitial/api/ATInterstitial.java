// Stand-in for the TopOn (AnyThink) SDK's interstitial, not the SDK: it shows nothing.
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdStandIn;

public class ATInterstitial extends AdStandIn<ATInterstitialExListener> {
    public ATInterstitial(Context context, String placementId) {
        super(context);
    }

    @Override
    protected void filled() {
        listener.onInterstitialAdLoaded();
    }

    @Override
    protected void failed(AdError error) {
        listener.onInterstitialAdLoadFail(error);
    }

    @Override
    protected void play(ATAdInfo info) {
        // Fires every callback at once within show, unlike the SDK, where they follow the ad's
        // display.
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdVideoStart(info);
        listener.onInterstitialAdVideoEnd(info);
        listener.onInterstitialAdClose(info);
    }
}
