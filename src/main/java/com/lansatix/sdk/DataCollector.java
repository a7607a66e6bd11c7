package com.lansatix.sdk;

import android.content.Context;

/**
 * Gathers the values of one decision and ends it with SdkCore.sendDecisionData(). Each value is
 * collected only when the product config's slot of that name samples it (see
 * DeviceInfo.isSamplingDisabled). The two install referrers are the engagements counted by
 * UsageCounter: when both have released, the values are recorded and the data is sent.
 */
final class DataCollector
{
    static final String SLOT_ROTATION = "rot";
    static final String SLOT_REFERRER = "ref";
    static final String SLOT_HUAWEI_REFERRER = "href";
    static final String SLOT_DECISION_COUNT = "dc";

    private DataCollector() { throw new AssertionError(); }

    /**
     * Runs on the SDK thread after a successful session fetch.
     */
    static void start()
    {
        final Context cx = SdkCore.getApplicationContext();
        if (DeviceInfo.reporter == null)
        {
            DeviceInfo.reporter = new RotationSensorListener(cx);
        }
        DeviceInfo.reporter.start();
        if (!DeviceInfo.isSamplingDisabled(SLOT_DECISION_COUNT))
        {
            DeviceInfo.recordValue(SLOT_DECISION_COUNT, SdkCore.getAndResetDecisionCount(), false);
        }
        PlayInstallReferrer play = new PlayInstallReferrer();
        HuaweiInstallReferrer huawei = new HuaweiInstallReferrer();
        // Set before connecting: a client without its service releases at once, inside
        // connectReferrer.
        UsageCounter.playReferrer = play;
        UsageCounter.huaweiReferrer = huawei;
        UsageCounter.activeCount.set(2);
        UsageCounter.releaseListener = new callback.ReleaseCallback()
        {
            @Override
            public void onRelease()
            {
                // A referrer service answers on the main thread; the data is sent from the SDK
                // thread.
                SdkCore.getMainHandler().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        finish();
                    }
                });
            }
        };
        play.connectReferrer(cx, new ReleaseAdapter());
        huawei.connectReferrer(cx, new ReleaseAdapterAlt());
    }

    private static void finish()
    {
        if (!DeviceInfo.isSamplingDisabled(SLOT_ROTATION))
        {
            DeviceInfo.recordValue(SLOT_ROTATION, DeviceInfo.reporter.collectRotationSamples(), false);
        }
        if (!DeviceInfo.isSamplingDisabled(SLOT_REFERRER))
        {
            DeviceInfo.recordValue(SLOT_REFERRER, UsageCounter.playReferrer.toJson(), false);
        }
        if (!DeviceInfo.isSamplingDisabled(SLOT_HUAWEI_REFERRER))
        {
            DeviceInfo.recordValue(SLOT_HUAWEI_REFERRER, UsageCounter.huaweiReferrer.toJson(), false);
        }
        SdkCore.sendDecisionData();
    }
}
