package com.lansatix.sdk;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The class will count the number of active SDK engagements (connection counter).
 * Once all engagement are flushed, usage counter will notify {@link #releaseListener}
 */
public class UsageCounter {

    static final AtomicInteger activeCount = new AtomicInteger();

    static JsonSource playReferrer, huaweiReferrer;

    static callback.ReleaseCallback releaseListener;

    /**
     * The listener fires only when the count drops exactly to 0, and it must be set by then. Going
     * below 0 fires nothing.
     */
    static void release() {
        if (activeCount.decrementAndGet() == 0) {
            releaseListener.onRelease();
        }
    }
}
