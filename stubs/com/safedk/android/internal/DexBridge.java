// Stand-in for SafeDK's DexBridge, which the SafeDK build plugin calls at the start of
// Application.onCreate to set up its SDK monitoring. No SDK is monitored here, so it does nothing.
package com.safedk.android.internal;

import android.app.Application;

public final class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Application application) {
    }
}
