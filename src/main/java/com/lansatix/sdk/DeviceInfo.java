/*
 * Gives device-data collectors shared handles to Android system services and package data, plus
 * helpers that decide whether a sample runs and that record its result. The getters read the
 * context from SdkCore.getContext() on first use, and most cache what they get in a static field,
 * so none of them may run before SdkCore.initialize has registered a context. Sampling decisions
 * read RemoteConfig.getConfigInt for the currently selected product. Outcomes go into ValueStore's
 * labeled or disabled buckets, which SdkCore's payload builder later empties through
 * ValueStore.flush.
 */
package com.lansatix.sdk;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.nfc.NfcManager;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import cipher.StringDecryptor;

abstract class DeviceInfo
{
    enum ResultStatus {unknown, error, no_permission}

    static final AtomicInteger counter = new AtomicInteger();

    private static PackageManager packageManager = null;
    private static ApplicationInfo applicationInfo = null;
    private static PowerManager powerManager = null;
    private static ActivityManager activityManager = null;
    private static KeyguardManager keyguardManager = null;
    private static TelephonyManager telephonyManager = null;
    private static AudioManager audioManager = null;
    private static WifiManager wifiManager = null;
    private static NfcManager nfcManager = null;
    private static BatteryManager batteryManager = null;
    private static List activities = null;
    private static ConfigurationInfo deviceConfig = null;
    static RotationSensorListener reporter = null;

    /**
     * Set by SdkCore.fetchConfig to the call chain that led into SDK initialization, taken on the
     * thread that called initialize.
     */
    static StackTraceElement[] stackTrace;

    static final Integer sdkInt = StringDecryptor.sdkInt;

    /**
     * Returns true when the slot named by param should not be sampled this time, and then records
     * it under "disabled" in ValueStore's disabled bucket so the payload shows it was skipped. The
     * param is looked up as a key of the active product's slot map, so an unknown key reads as 0
     * and is skipped every time.
     */
    static boolean isSamplingDisabled(@NonNull String param)
    {
        boolean r = shouldSkipSample(RemoteConfig.getConfigInt(param));
        if (r)
        {
            ValueStore.recordEntry(param, "disabled", ValueStore.DISABLED_FIELDS);
        }
        return r;
    }

    /**
     * A config value of 0 or below skips every time, 1 never skips, and any n above 1 keeps the
     * sample with chance 1 in n. Example: for 4, nextInt(4) gives 0 to 3, and only 3 makes v + 1
     * equal 4, so three draws in four return true.
     */
    private static boolean shouldSkipSample(int value)
    {
        boolean r = false;
        if (value > 0)
        {
            if (value != 1)
            {
                int v = 0;
                if (value > 0)
                {
                    v = new Random().nextInt(value);
                }
                r = (v + 1) != value;
            }
        }
        else
        {
            r = true;
        }
        return r;
    }

    /**
     * Replays a value stored earlier with recordValue(..., true). If one exists under name, it is
     * recorded again as labeled and true is returned, so a collector need not read it anew. False
     * means nothing is stored under that name.
     */
    static boolean restoreValue(String name)
    {
        Object r = ValueStore.getCachedValue(name);
        if (r != null)
        {
            r.toString();
            ValueStore.recordEntry(name, r, ValueStore.LABELED);
            return true;
        }
        return false;
    }

    static ApplicationInfo getApplicationInfo()
    {
        if (applicationInfo == null)
        {
            applicationInfo = SdkCore.getContext().getApplicationInfo();
        }
        return applicationInfo;
    }

    static ActivityManager getActivityManager()
    {
        if (activityManager == null)
        {
            activityManager = (ActivityManager) SdkCore.getContext().getSystemService("activity");
        }
        return activityManager;
    }

    /**
     * Lists the activities declared by the app's own package. On any exception null is returned
     * and nothing is cached, so the next call tries again.
     */
    @Nullable
    static List getActivities()
    {
        if (activities == null)
        {
            try
            {
                activities = Arrays.asList(getPackageManager().getPackageInfo(SdkCore.getContext().getPackageName(), PackageManager.GET_ACTIVITIES).activities);
            } catch (Exception ignore) {
                return null;
            }
        }
        return activities;
    }

    static AudioManager getAudioManager()
    {
        if (audioManager == null)
        {
            audioManager = (AudioManager) SdkCore.getContext().getSystemService("audio");
        }
        return audioManager;
    }

    /**
     * Stays null on API 20 and below, where the batterymanager service is never requested, so
     * callers must handle null.
     */
    static BatteryManager getBatteryManager()
    {
        if (sdkInt > 20)
        {
            if (batteryManager == null)
            {
                batteryManager = (BatteryManager) SdkCore.getContext().getSystemService("batterymanager");
            }
        }
        return batteryManager;
    }

    /**
     * Read through getActivityManager, so the first call also creates and caches the activity
     * manager.
     */
    static ConfigurationInfo getDeviceConfig()
    {
        if (deviceConfig == null)
        {
            deviceConfig = getActivityManager().getDeviceConfigurationInfo();
        }
        return deviceConfig;
    }

    static KeyguardManager getKeyguardManager()
    {
        if (keyguardManager == null)
        {
            keyguardManager = (KeyguardManager) SdkCore.getContext().getSystemService("keyguard");
        }
        return keyguardManager;
    }

    static NfcManager getNfcManager()
    {
        if (nfcManager == null)
        {
            nfcManager = (NfcManager) SdkCore.getContext().getSystemService("nfc");
        }
        return nfcManager;
    }

    static PackageManager getPackageManager()
    {
        if (packageManager == null)
        {
            packageManager = SdkCore.getContext().getPackageManager();
        }
        return packageManager;
    }

    /**
     * Not cached: each call asks PackageManager again for the app's package info with its
     * requested permissions, and returns null on any failure.
     */
    @Nullable
    static PackageInfo getPackageInfo()
    {
        try
        {
            return getPackageManager().getPackageInfo(SdkCore.getContext().getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (Exception ignore) {
            return null;
        }
    }

    static PowerManager getPowerManager()
    {
        if (powerManager == null)
        {
            powerManager = (PowerManager) SdkCore.getContext().getSystemService("power");
        }
        return powerManager;
    }

    static TelephonyManager getTelephonyManager()
    {
        if (telephonyManager == null)
        {
            telephonyManager = (TelephonyManager) SdkCore.getContext().getSystemService("phone");
        }
        return telephonyManager;
    }

    static WifiManager getWifiManager()
    {
        if (wifiManager == null)
        {
            // Taken from the application context rather than from the context registered in
            // SdkCore.
            wifiManager = (android.net.wifi.WifiManager) SdkCore.getContext().getApplicationContext().getSystemService("wifi");
        }
        return wifiManager;
    }

    /**
     * Records value under name in the labeled bucket. With isShared it is also kept in
     * ValueStore's shared map, which flush never clears, so restoreValue can record it again in
     * later payloads.
     */
    static void recordValue(@NonNull String name, Object value, boolean isShared)
    {
        if (isShared)
        {
            ValueStore.putSharedValue(name, value);
        }
        ValueStore.recordEntry(name, value, ValueStore.LABELED);
    }

}
