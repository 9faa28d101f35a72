// Stand-in for the TopOn (AnyThink) SDK, not the SDK: what its full-screen ad stand-ins share.
package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

public abstract class AdStandIn<L> {
    private final Context context;
    protected L listener;
    private boolean ready;

    protected AdStandIn(Context context) {
        this.context = context;
    }

    /** A load completes on the main thread's queue: it fills when the device has an active network, else fails. */
    public static void complete(Context context, Runnable filled, Runnable failed) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        new Handler(Looper.getMainLooper()).post(() -> (cm.getActiveNetwork() != null ? filled : failed).run());
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void load() {
        complete(context, () -> {
            ready = true;
            filled();
        }, () -> failed(new AdError("no active network")));
    }

    public boolean isAdReady() {
        return ready;
    }

    /** Uses the ready ad up and plays it to its end. */
    public void show(Activity activity) {
        if (ready) {
            ready = false;
            play(new ATAdInfo());
        }
    }

    protected abstract void filled();

    protected abstract void failed(AdError error);

    protected abstract void play(ATAdInfo info);
}
