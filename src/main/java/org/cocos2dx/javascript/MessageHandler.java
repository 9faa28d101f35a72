/*
 * Dispatches commands from the game script and provides a connectivity check. handleMessage parses
 * the message as JSON, reads its "cmd" field and starts the matching ad: rewarded slot 1 or the
 * interstitial. Banner and unknown commands do nothing. netWorkState asks ConnectivityManager for
 * the active network's capabilities.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageHandler {
    /**
     * 处理来自 JavaScript 的消息
     *
     * @param message  接收到的消息字符串
     * @param activity 主 Activity
     */

    public static void handleMessage(String message, Context activity) {
        // 根据接收到的消息字符串处理不同的事件
        try {
            // A message that is not JSON or has no "cmd" string throws JSONException, which is
            // rethrown unchecked below.
            String cmd = new JSONObject(message).getString("cmd"); // 使用 org.json 解析 JSON 字符串
            switch (cmd) {
                case "show_rewarded_ad": // 显示激励广告
                    Log.v("v", "---------------------------------------------: 安卓播放激励");
                    // The cast needs the passed context to be an AppActivity, as
                    // BridgeManager.activity is.
                    RewardVideoAdManager.getInstance(activity).showAd((AppActivity) activity, 1); // 调用 RewardVideoAdManager 的 showAd 方法显示广告
                    break;

                case "show_Insert_ad": // 显示插页广告
                    Log.v("v", "---------------------------------------------: 安卓播放插屏");
                    ATInterstitialManager.getInstance(activity).showAd((AppActivity) activity); // 调用 ATInterstitialManager 的 showAd 方法显示广告
                    break;

                case "show_Banner_ad": // 显示横幅广告
                    // 横幅广告不做处理
                    break;

                default:
                    break;
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * 检查网络状态
     *
     * @param activity 主 Activity
     * @return 是否有网络连接
     */
    public static boolean netWorkState(Context activity) {
        // A null context and any thrown exception both count as connected (true). Only a missing
        // active network or missing capabilities gives false.
        if (activity != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network activeNetwork = cm.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
                    if (networkCapabilities != null) {
                        // This is logged before the internet capability is checked, so the method
                        // may still return false after it.
                        Log.v("v", "---------------------------------------------: 已连接网络");
                        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    }
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

}
