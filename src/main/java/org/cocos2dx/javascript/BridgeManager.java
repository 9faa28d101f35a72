package org.cocos2dx.javascript;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * activity must be assigned before any message passes in either direction, since both methods
 * dereference it.
 */
public class BridgeManager {
    // 存储 Activity 对象
    public static AppActivity activity;

    /**
     * 发送消息到 JavaScript
     *
     * @param json 要发送的 JSON 对象
     */
    public static void PostMessageToJs(final JSONObject json) {
        // 在 GL 线程上执行
        activity.runOnGLThread(new Runnable() {
            // evalString drives the JS engine, so it runs on the GL thread.
            public void run() {
                // 转义 JSON 字符串中的双引号
                String escapedJsonString = json.toString().replace("\"", "\\\"");
                // 构造要执行的 JavaScript 代码
                String jsCode = "BridgeManager.recvAndroidMsg('" + escapedJsonString + "');";
                Log.v("v", "[Android] PostMessageToJs:cc.Bridge.recvAndroidMsg(\"" + escapedJsonString + "\")");
                // 在 Cocos2d-x 中执行 JavaScript 代码
                Cocos2dxJavascriptJavaBridge.evalString(jsCode);
            }
        });
    }

    /**
     * 接收来自 JavaScript 的消息
     *
     * @param message 接收到的消息字符串
     * @return 表示处理状态的字符串
     */
    public static String RecvJsMessage(final String message) {
        Log.v("v", "[Android] Received message in RecvJsMessage: " + message);
        MessageHandler.handleMessage(message, activity);
        // Always returns "true", even for unknown commands.
        return "true";
    }

}
