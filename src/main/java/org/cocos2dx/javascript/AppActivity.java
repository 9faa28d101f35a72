/*
 * After the engine's own setup, stores this activity in BridgeManager's static field, then calls
 * TopOnSDKManager.getInstance with it and drops the returned instance.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The start: launched by Android, it hands itself to the bridge, then starts the ads.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BridgeManager.activity = this;
        TopOnSDKManager.getInstance(this);
    }
}
