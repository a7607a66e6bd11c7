package app.util;

import android.content.Context;

/**
 * Holds a process-wide context that can be set only once.
 */
public class AppContextHolder {

    private static Context appContext;
    private static final Object lock = new Object();

    /**
     * Returns null until setAppContext has been called with a non-null context.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context ctx) {
        synchronized (lock) {
            // The first non-null context wins; later calls are ignored.
            if (appContext == null) {
                appContext = ctx;
            }
        }
    }
}
