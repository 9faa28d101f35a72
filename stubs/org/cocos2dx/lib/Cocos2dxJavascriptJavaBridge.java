// Stand-in for the Cocos2d-x JavaScript engine, not the engine: it runs no script.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    /** Logs the script that would reach JS, so that a run and a test see it. */
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
