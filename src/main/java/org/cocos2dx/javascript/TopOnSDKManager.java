/*
 * Starts the ad SDK and every ad manager from one place. The first getInstance call creates the
 * instance and runs initializeSDK. That sets a per-process WebView data directory suffix on
 * Android P and later, initializes ATSDK with the app ID and key, and gets the three managers. It
 * then calls loadAd, which fetches the rewarded and interstitial ads and builds the banner.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;

public class TopOnSDKManager {

    @SuppressLint("StaticFieldLeak")
    private static TopOnSDKManager instance;
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    private RewardVideoAdManager rewardVideoAdManager;
    private ATInterstitialManager atInterstitialManager;
    private BannerManager bannerManager;

    public TopOnSDKManager(Context context) {
        mContext = context;
    }

    /**
     * Synchronized, so initialization runs once; later calls return the same instance and ignore
     * their context.
     */
    public synchronized static TopOnSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new TopOnSDKManager(context);
            instance.initializeSDK();
        }
        return instance;
    }

    private void initializeSDK() {
        // 处理 WebView 数据目录后缀
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String currentProcessName = Application.getProcessName();
            // From Android P, WebView needs a distinct data directory for each process, so only
            // processes other than the main package get a suffix.
            if (!mContext.getPackageName().equals(currentProcessName)) {
                WebView.setDataDirectorySuffix(currentProcessName);
            }
        }
        // 初始化 SDK
        ATSDK.init(mContext, StringVault.TopOn_AppID, StringVault.TopOn_AppKey);

        // 初始化广告管理器
        rewardVideoAdManager = RewardVideoAdManager.getInstance(mContext);
        atInterstitialManager = ATInterstitialManager.getInstance(mContext);
        bannerManager = BannerManager.getInstance(mContext);

        loadAd();

    }


    // 加载所有广告
    public void loadAd() {
        rewardVideoAdManager.loadAd();
        atInterstitialManager.loadAd();
        // Builds views on the activity, so BridgeManager.activity must already be set and its
        // content view laid out.
        BannerManager.initializeBannerAd();



    }


}
