// Stand-in for the TopOn (AnyThink) SDK's ad info, not the SDK.
package com.anythink.core.api;

import java.util.Locale;

public class ATAdInfo {
    /** The device locale's country. */
    public String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
