// Stand-in for Huawei's HMS ads-installreferrer listener: the callbacks InstallReferrerClient makes.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {

    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
