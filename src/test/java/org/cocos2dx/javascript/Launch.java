/*
 * Replays a scripted session: after launch and one drain of the main looper, each non-empty
 * segment of the js property goes raw to RecvJsMessage, with its return value printed, the looper
 * drained again, and the latest toast printed only if that message raised the toast count.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host: launches AppActivity as Android would, then hands each message of -Djs (split at |)
 * to the bridge as the game's JS would. Run it with mvn -q test -Dtest=Launch -Djs='...'.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // An unset property splits to one empty segment; empty segments, including those between
        // adjacent bars, are skipped.
        for (String message : System.getProperty("js", "").split("\\|")) {
            if (message.isEmpty()) {
                continue;
            }
            int toasts = ShadowToast.shownToastCount();
            System.out.println("RecvJsMessage(" + message + ") returned " + BridgeManager.RecvJsMessage(message));
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
