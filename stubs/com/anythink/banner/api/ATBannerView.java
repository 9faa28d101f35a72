// Stand-in for the TopOn (AnyThink) SDK's banner, not the SDK: a filled banner is a plain grey placeholder.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdStandIn;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    /**
     * Ignored in this stub; the SDK's banner loads for the placement set here.
     */
    public void setPlacementId(String placementId) {
    }

    public void setScenario(String scenario) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.complete(getContext(), () -> {
            View placeholder = new View(getContext());
            placeholder.setBackgroundColor(Color.DKGRAY);
            removeAllViews();
            addView(placeholder, LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density));
            listener.onBannerLoaded();
            listener.onBannerShow(new ATAdInfo());
        }, () -> listener.onBannerFailed(new AdError("no active network")));
    }

    public void destroy() {
        removeAllViews();
    }
}
