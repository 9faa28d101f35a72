// Stand-in for the TopOn (AnyThink) SDK, not the SDK: it serves no ads.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
        // Only logs here; the SDK initializes itself.
        Log.i("ATSDK", "init " + appId);
    }
}
