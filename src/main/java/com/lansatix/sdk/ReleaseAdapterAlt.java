/*
 * Forwards each release to UsageCounter.release, which decrements the shared active count.
 */
package com.lansatix.sdk;

final class ReleaseAdapterAlt implements callback.ReleaseCallback {
    @Override
    public void onRelease() {
        UsageCounter.release();
    }
}
