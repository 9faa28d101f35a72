/*
 * Wraps one rewarded video ad in a lazily created singleton and tells the game script when to
 * pause, resume and grant the reward. showAd(activity, 1) shows the ad if it is ready; otherwise
 * it shows a toast and loads another. The listener loads the next ad and posts "game_pause" when
 * playback starts, and marks ad_show when playback ends. When the ad closes it posts "game_resume"
 * and, only if ad_show is set, "send_rewarded", then clears the flag. The reward message therefore
 * depends on the play-end callback, not on onReward.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoAdManager {

    private static final String TAG = "RewardVideoAdManager";
    private static RewardVideoAdManager mRewardVideoAdManager;
    /**
     * Static flag linking play-end to close: set when a video finishes and consumed by the next
     * close.
     */
    private static boolean ad_show;
    private ATRewardVideoAd mRewardVideoAd1;
    private Context mContext;

    private RewardVideoAdManager(Context context) {
        mContext = context;
        mRewardVideoAd1 = new ATRewardVideoAd(mContext, StringVault.Reward_Placement_ID_1);
        setupAdListener(mRewardVideoAd1);
    }

    /**
     * Only the context from the first call is kept; it is also the context used for the toast in
     * showAd.
     */
    public static RewardVideoAdManager getInstance(Context context) {
        if (mRewardVideoAdManager == null) {
            synchronized (RewardVideoAdManager.class) {
                if (mRewardVideoAdManager == null) {
                    mRewardVideoAdManager = new RewardVideoAdManager(context);
                }
            }
        }
        return mRewardVideoAdManager;
    }

    private void sendClosedMessageToCocos(String mess) {
        JSONObject resp = new JSONObject();
        try {
            resp.put("message", mess);
            BridgeManager.PostMessageToJs(resp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void setupAdListener(final ATRewardVideoAd rewardVideoAd) {
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d(TAG, "激励广告加载成功");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.e(TAG, "广告加载失败: " + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.d(TAG, "广告播放开始");
                // Loading starts as soon as playback begins, so a fresh ad can be ready for the
                // next request.
                rewardVideoAd.load();
                sendClosedMessageToCocos("game_pause");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                ad_show = true;
                String countryCode = entity.getCountry();
                // The country value only feeds the log line. Any code other than "CNY" or "USD",
                // for example "JPY", is logged as "CNY".
                if (!(countryCode.equals("CNY") || countryCode.equals("USD"))) {
                    countryCode = "CNY"; // 如果不是 "CNY" 或 "USD"，则默认为 "CNY"
                }
                Log.d(TAG, "广告播放结束" + countryCode);

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                Log.e(TAG, "广告播放失败: " + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.d(TAG, "广告关闭");
                sendClosedMessageToCocos("game_resume");
                // Clearing the flag means a later ad closed before its end does not grant the
                // reward a second time.
                if (ad_show) {
                    sendClosedMessageToCocos("send_rewarded");
                    ad_show = false;
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.d(TAG, "广告被点击");
            }

            @Override
            public void onReward(ATAdInfo entity) {
                Log.d(TAG, "激励发放");
            }
        });
    }

    public void loadAd() {
        mRewardVideoAd1.load();
    }

    /**
     * Only adNumber 1 is handled; any other value is just logged and nothing is shown or loaded.
     */
    public void showAd(Activity activity, int adNumber) {
        switch (adNumber) {
            case 1:
                if (mRewardVideoAd1.isAdReady()) {
                    mRewardVideoAd1.show(activity);
                } else {
                    // The toast is posted to the UI thread, so it works whatever thread calls
                    // showAd.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 这里只需确保 Toast 的创建和显示在 UI 线程上
                            Toast.makeText(mContext, "No ads, Please try again minutes later", Toast.LENGTH_LONG).show();
                        }
                    });
                    Log.e(TAG, "广告1未准备好");
                    mRewardVideoAd1.load();
                }
                break;
            default:
                Log.e(TAG, "无效的广告类型");
                break;
        }
    }

}
