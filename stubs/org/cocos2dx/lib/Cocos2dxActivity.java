// Stand-in for the Cocos2d-x engine's activity, not the engine: it holds no GL view and runs no game.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The game's frame, which holds the GL view in the engine.
        setContentView(new FrameLayout(this));
    }

    /** The stand-in has no GL thread: the runnable runs on the main thread. */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
