// Stand-in for the TopOn (AnyThink) SDK's download confirmation info, not the SDK.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
