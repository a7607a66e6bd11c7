/*
 * Reads install referrer details from the Huawei referrer service and exposes them as JSON.
 * connectReferrer starts an asynchronous connection and returns at once. When setup finishes or
 * the service disconnects, the listener ends the connection and calls the supplied
 * ReleaseCallback, so toJson reflects service data only after that callback. If the service
 * reports a failure, the fields keep their defaults: an empty referrer, zero timestamps and source
 * 1.
 */
package com.lansatix.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ReleaseCallback;

final class HuaweiInstallReferrer implements JsonSource {
    private String referrer = "";
    private long referrerClickTime = 0, installBeginTime = 0;
    /**
     * Nothing in this class changes the source value, so every output carries 1.
     */
    private int referrerSource = 1;

    /**
     * Connect to referrer data
     *
     * @param context     context
     * @param connectTask post connection task to be performed once data is set
     * @return current object
     */
    @NonNull
    public JsonSource connectReferrer(@NonNull final Context context, @NonNull final ReleaseCallback connectTask) {
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @WorkerThread
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // A non-OK code skips the query but still reaches endConnection and onRelease
                // below, so the caller is notified either way.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        ReferrerDetails referrerDetails = referrerClient.getInstallReferrer();
                        if (referrerDetails != null) {
                            String rr = referrerDetails.getInstallReferrer();
                            // A null referrer keeps the empty-string default, so the JSON value is
                            // never null.
                            if (rr != null) {
                                referrer = rr;
                            }
                            // The Huawei details already give milliseconds, so no conversion is
                            // needed here, unlike the seconds-based Play values.
                            referrerClickTime = referrerDetails.getReferrerClickTimestampMillisecond();
                            installBeginTime = referrerDetails.getInstallBeginTimestampMillisecond();
                        }
                    } catch (Exception ignored) {
                    }
                }

                referrerClient.endConnection();
                connectTask.onRelease();
            }

            @WorkerThread
            @Override
            public void onInstallReferrerServiceDisconnected() {
                referrerClient.endConnection();
                connectTask.onRelease();
            }
        });
        return this;
    }

    @Override
    public JSONObject toJson() {
        // The key names come from EncodedStrings and are read at call time, so their decoded form
        // depends on decodeStrings having run first.
        final JSONObject referrerDetailsJson = new JSONObject();
        try {
            referrerDetailsJson.put(EncodedStrings.referrerKey, referrer);
            referrerDetailsJson.put(EncodedStrings.referrerClickTimeKey, referrerClickTime);
            referrerDetailsJson.put(EncodedStrings.installBeginTimeKey, installBeginTime);
            referrerDetailsJson.put(EncodedStrings.referrerSourceKey, referrerSource);
        } catch (JSONException ignored) {
        }
        return referrerDetailsJson;
    }
}
