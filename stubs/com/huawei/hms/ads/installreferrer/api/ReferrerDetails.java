// Stand-in for Huawei's HMS ads-installreferrer ReferrerDetails: never created here, since the
// stand-in client reports the service as unavailable.
package com.huawei.hms.ads.installreferrer.api;

public final class ReferrerDetails {

    private String installReferrer;
    private long referrerClickTimestampMillisecond;
    private long installBeginTimestampMillisecond;

    private ReferrerDetails() {
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public long getReferrerClickTimestampMillisecond() {
        return referrerClickTimestampMillisecond;
    }

    public long getInstallBeginTimestampMillisecond() {
        return installBeginTimestampMillisecond;
    }
}
