/*
 * Wraps one interstitial ad in a lazily created singleton that pauses and resumes the game script
 * around each showing. The first getInstance call stores the context, builds the ad for
 * Interstitial_ID and attaches the listener. loadAd starts a fetch. showAd displays the ad only
 * when it reports ready, and otherwise asks for another load. When an ad starts showing, the
 * listener loads the next one and posts "send_insert" then "game_pause" through BridgeManager.
 * When the ad closes, it posts "game_resume".
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ATInterstitialManager {
    private static final String TAG = "ATInterstitialManager";
    /**
     * Static fields, so the single instance, its ad and its context are shared by every caller of
     * getInstance.
     */
    private static ATInterstitialManager mATInterstitialManager;
    private static ATInterstitial mATInterstitial;
    private static Context mContext;

    private ATInterstitialManager(Context context) {
        mContext = context;
        mATInterstitial = new ATInterstitial(mContext, StringVault.Interstitial_ID);
        setAdListener();
    }

    /**
     * Double-checked creation: only the context passed on the first call is used, and contexts
     * passed on later calls are ignored.
     */
    public static ATInterstitialManager getInstance(Context context) {
        if (mATInterstitialManager == null) {
            synchronized (ATInterstitialManager.class) {
                if (mATInterstitialManager == null) {
                    mATInterstitialManager = new ATInterstitialManager(context);
                }
            }
        }
        return mATInterstitialManager;
    }

    /**
     * Sends {"message": mess} to the script; if building the JSON throws, the error is only
     * printed and nothing is sent.
     */
    private void sendClosedMessageToCocos(String mess) {
        JSONObject resp = new JSONObject();
        try {
            resp.put("message", mess);
            BridgeManager.PostMessageToJs(resp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setAdListener() {
        mATInterstitial.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                Log.d(TAG, "插屏广告被点击");

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                Log.d(TAG, "插屏广告关闭");
                sendClosedMessageToCocos("game_resume");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(TAG, "广告加载失败: " + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdLoaded() {
                Log.d(TAG, "插屏广告加载成功");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                Log.d(TAG, "插屏广告开始展示");
                // Fetching starts the moment this ad appears, so another ad can be ready by the
                // next showAd call.
                mATInterstitial.load();
                // Two separate messages are posted in this order, "send_insert" first and then
                // "game_pause".
                sendClosedMessageToCocos("send_insert");
                sendClosedMessageToCocos("game_pause");
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.e(TAG, "插屏广告视频播放出错: " + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            }
        });

    }

    public void loadAd() {
        Log.d(TAG, "插屏广告开始加载");
        mATInterstitial.load();

    }

    public void showAd(AppActivity activity) {
        if (mATInterstitial != null && mATInterstitial.isAdReady()) {
            mATInterstitial.show(activity);
        } else {
            Log.e(TAG, "广告未准备好或为null");
            mATInterstitial.load();
        }
    }

}
