// Stand-in for the mod's StubLoaded helper (com.supermods.aditya), which is not served: HomeActivity
// calls it before super.onCreate. It does nothing.
package com.supermods.aditya;

import android.app.Activity;

public final class StubLoaded {
    private StubLoaded() {
    }

    public static void aditya(Activity activity) {
    }
}
