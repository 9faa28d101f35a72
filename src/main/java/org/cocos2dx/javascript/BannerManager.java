/*
 * Builds a banner strip along the bottom of the activity and keeps it loading. initializeBannerAd
 * takes the first child of the activity's content view and adds a full-width FrameLayout with
 * bottom gravity to it. It then puts a screen-width ATBannerView inside, attaches the listener and
 * starts a load. It reads both BridgeManager.activity and the static context set by the
 * constructor, so an instance must exist and the activity must be set before it runs. The listener
 * retries a failed load after five seconds and destroys the view when the banner is closed; other
 * events are only logged.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class BannerManager {

    private static final String TAG = "BannerAdManager";
    private static BannerManager mBannerManager;
    private static Context context;
    private static ATBannerView mBannerView;

    /**
     * Overwrites the static context; getInstance calls it only once, so the first context passed
     * in is the one kept.
     */
    BannerManager(Context c) {
        context = c;
    }

    public static BannerManager getInstance(Context context) {
        if (mBannerManager == null) {
            synchronized (BannerManager.class) {
                if (mBannerManager == null) {
                    mBannerManager = new BannerManager(context);
                }
            }
        }
        return mBannerManager;
    }

    public static void initializeBannerAd() {
        // 获取 Activity 内容视图
        ViewGroup parent = BridgeManager.activity.findViewById(android.R.id.content);
        // Cast assumes the content view already has a first child and that this child is a
        // ViewGroup.
        ViewGroup rootView = (ViewGroup) parent.getChildAt(0); // 获取根视图

        // 创建一个新的 FrameLayout 用作广告容器
        FrameLayout layout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, // 宽度与父容器一致
                FrameLayout.LayoutParams.WRAP_CONTENT  // 高度适应内容
        );
        layoutParams.gravity = Gravity.BOTTOM; // 设置对齐方式为底部

        // 将 FrameLayout 添加到根视图中
        rootView.addView(layout);
        // Bottom gravity and full width apply only because these params are set on the container
        // after it is added.
        layout.setLayoutParams(layoutParams);

        // 创建并配置 ATBannerView
        mBannerView = new ATBannerView(context);
        mBannerView.setPlacementId("YOUR_BANNER_PLACEMENT_ID");

        // 设置 ATBannerView 的宽度为屏幕宽度
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams bannerViewParams = new FrameLayout.LayoutParams(
                screenWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        mBannerView.setLayoutParams(bannerViewParams);

        // 将广告视图添加到容器 FrameLayout
        layout.addView(mBannerView);

        // 设置广告监听器
        setBannerAdListener();

        // 设置场景 ID 并加载广告
        mBannerView.setScenario("your scenarioID");
        mBannerView.loadAd();
    }

    private static void setBannerAdListener() {
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.d(TAG, "ATBannerListener loaded successfully");

            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.e(TAG, "ATBannerListener failed to load: " + adError.getFullErrorInfo());
                // 当加载广告失败时，启动一个定时任务，在5秒后尝试重新加载广告
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "开始加载: 0");
                        mBannerView.loadAd();
                    }
                }, 5000); // 5秒后执行
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.d(TAG, "ATBannerListener clicked");
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.d(TAG, "ATBannerListener shown");
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                Log.d(TAG, "ATBannerListener closed");
                // After destroy nothing here reloads the banner, so it stays gone until
                // initializeBannerAd runs again.
                mBannerView.destroy();

            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                Log.d(TAG, "ATBannerListener auto refreshed");
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e(TAG, "ATBannerListener auto refresh failed: " + adError.getFullErrorInfo());
            }
        });
    }

}
