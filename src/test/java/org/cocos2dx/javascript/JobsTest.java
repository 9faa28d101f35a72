/*
 * Drives the whole app through Robolectric: each test launches AppActivity with the default
 * network on or off, sends JSON commands to BridgeManager.RecvJsMessage, and compares the scripts
 * sent back to JS, read from the log under Cocos2dxJavascriptJavaBridge.TAG. Ad loads finish only
 * when the main looper is drained, and they fill or fail by whether an active network exists at
 * that moment, so tests switch the network and call idle between steps.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdStandIn;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The jobs, run from the start: AppActivity is launched and the game's messages go through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private ConnectivityManager cm;
    private AppActivity activity;

    @Before
    public void freshStart() throws Exception {
        // The singletons keep their static state from one test to the next.
        BridgeManager.activity = null;
        // Every static non-final field of these four classes goes back to false or null; a static
        // int or other primitive would make set(null, null) throw, and classes not listed keep
        // their state.
        for (Class<?> c : new Class<?>[]{TopOnSDKManager.class, RewardVideoAdManager.class, ATInterstitialManager.class, BannerManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, f.getType() == boolean.class ? false : null);
                }
            }
        }
        // Tests switch the network on this shadow; an ad load reads getActiveNetwork when its
        // posted completion runs, not when the load starts.
        cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void launch(boolean online) {
        // Set before building, because loads begin in onCreate and are decided against this state
        // on the drain below.
        shadowOf(cm).setDefaultNetworkActive(online);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs only tasks already due; delayed ones, such as the five-second banner retry, need
        // idleFor, which advances the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String send(String cmd) {
        // cmd goes in unescaped, so a quote in it gives malformed JSON; the result is what
        // RecvJsMessage returns.
        return BridgeManager.RecvJsMessage("{\"cmd\":\"" + cmd + "\"}");
    }

    /** The scripts that reached the JS engine. */
    private static List<String> js() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    private static List<String> toJs(String... messages) {
        List<String> scripts = new ArrayList<>();
        for (String m : messages) {
            // Example: toJs("hello") yields
            // BridgeManager.recvAndroidMsg('{\"message\":\"hello\"}'); with the JSON inside a
            // single-quoted JS string and its double quotes backslash-escaped.
            scripts.add("BridgeManager.recvAndroidMsg('{\\\"message\\\":\\\"" + m + "\\\"}');");
        }
        return scripts;
    }

    private ATBannerView banner() {
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        FrameLayout container = (FrameLayout) frame.getChildAt(0);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        // The banner's child count is 1 once a load has added the placeholder, 0 before.
        return (ATBannerView) container.getChildAt(0);
    }

    @Test
    public void startInitsTheSdkLoadsBothAdsAndShowsTheBannerAtTheBottom() {
        launch(true);
        assertSame(activity, BridgeManager.activity);
        assertEquals("init " + StringVault.TopOn_AppID, ShadowLog.getLogsForTag("ATSDK").get(0).msg);
        assertEquals("激励广告加载成功", ShadowLog.getLogsForTag("RewardVideoAdManager").get(0).msg);
        // Index 1, because the interstitial manager logs another line before its load success.
        assertEquals("插屏广告加载成功", ShadowLog.getLogsForTag("ATInterstitialManager").get(1).msg);
        assertEquals(1, banner().getChildCount());
    }

    @Test
    public void aSecondaryProcessGetsItsOwnWebViewDataDirectory() throws Exception {
        // Set before launch; the expected suffix is the whole process name, colon part included.
        ShadowApplication.setProcessName("org.cocos2dx.javascript:ads");
        launch(true);
        assertEquals("org.cocos2dx.javascript:ads", field(Class.forName("android.webkit.WebViewFactory"), null, "sDataDirectorySuffix"));
    }

    @Test
    public void rewardedAdPausesThenResumesAndRewardsOncePerPlayToTheEnd() throws Exception {
        launch(true);
        assertEquals("true", send("show_rewarded_ad"));
        // The play ran at once, but ready only returns through a new load whose fill runs on a
        // drain; without this the second show finds no ad.
        idle();
        send("show_rewarded_ad");
        // send_rewarded follows game_resume: the reward is sent at close, and only because
        // onReward fired during play.
        assertEquals(toJs("game_pause", "game_resume", "send_rewarded", "game_pause", "game_resume", "send_rewarded"), js());
        // An ad that the SDK reports closed before its end gives no reward.
        Object ad = field(RewardVideoAdManager.class, RewardVideoAdManager.getInstance(activity), "mRewardVideoAd1");
        ((ATRewardVideoListener) field(AdStandIn.class, ad, "listener")).onRewardedVideoAdClosed(new ATAdInfo());
        // Only game_resume follows the six earlier scripts, so the previous play's reward state
        // was cleared at its close.
        assertEquals(toJs("game_resume"), js().subList(6, js().size()));
    }

    private static Object field(Class<?> c, Object owner, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void interstitialSendsInsertAndPauseThenResumeAndLoadsTheNext() {
        launch(true);
        assertEquals("true", send("show_Insert_ad"));
        idle();
        send("show_Insert_ad");
        // Unlike the rewarded flow, send_insert goes out at show time, before game_pause.
        assertEquals(toJs("send_insert", "game_pause", "game_resume", "send_insert", "game_pause", "game_resume"), js());
    }

    @Test
    public void withNoAdReadyOnlyTheRewardedToastShowsAndAdsLoadAgain() {
        launch(false);
        assertEquals("true", send("show_rewarded_ad"));
        assertEquals("No ads, Please try again minutes later", ShadowToast.getTextOfLatestToast());
        send("show_Insert_ad");
        // Still one toast and no scripts: a missing interstitial shows nothing at all.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(new ArrayList<String>(), js());
        // The loads those requests started fill once the network is back.
        shadowOf(cm).setDefaultNetworkActive(true);
        // The loads those failed shows started are still posted; drained now, they check the
        // network again and fill.
        idle();
        send("show_rewarded_ad");
        send("show_Insert_ad");
        assertEquals(toJs("game_pause", "game_resume", "send_rewarded", "send_insert", "game_pause", "game_resume"), js());
    }

    @Test
    public void otherMessagesSendNothingAndMalformedOnesThrow() {
        launch(true);
        // Banner and unknown commands both return "true" without reaching JS.
        assertEquals("true", send("show_Banner_ad"));
        assertEquals("true", send("nope"));
        idle();
        assertEquals(new ArrayList<String>(), js());
        // Truncated JSON and a missing cmd key both surface as RuntimeException.
        assertThrows(RuntimeException.class, () -> BridgeManager.RecvJsMessage("{\"cmd\":"));
        assertThrows(RuntimeException.class, () -> BridgeManager.RecvJsMessage("{}"));
    }

    @Test
    public void aMessageReachesJsAsAnEscapedCall() throws Exception {
        launch(true);
        BridgeManager.PostMessageToJs(new JSONObject().put("message", "hello"));
        idle();
        assertEquals(toJs("hello"), js());
    }

    @Test
    public void aFailedBannerFillsFiveSecondsLaterOnceTheNetworkIsBack() {
        launch(false);
        assertEquals(0, banner().getChildCount());
        shadowOf(cm).setDefaultNetworkActive(true);
        // At 4900 ms nothing has run; the next 100 ms reach 5000 ms, where the retry loads and
        // fills.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(0, banner().getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, banner().getChildCount());
    }

    @Test
    public void networkStateNeedsInternetOnTheActiveNetworkAndIsTrueWithNoContext() {
        Context context = RuntimeEnvironment.getApplication();
        // False with no capabilities set on the active network, even though a default network
        // exists.
        assertFalse(MessageHandler.netWorkState(context));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        assertTrue(MessageHandler.netWorkState(context));
        shadowOf(cm).setDefaultNetworkActive(false);
        assertFalse(MessageHandler.netWorkState(context));
        assertTrue(MessageHandler.netWorkState(null));
    }
}
