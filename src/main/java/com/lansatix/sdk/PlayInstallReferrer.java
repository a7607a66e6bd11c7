/*
 * Reads Play Store install referrer details and exposes them as JSON. connectReferrer starts an
 * asynchronous connection and returns at once. When setup finishes or the service disconnects, the
 * listener ends the connection and calls the ReleaseCallback, so values read by toJson are final
 * only after that callback. The Play timestamps come in seconds and are stored as milliseconds to
 * match the Huawei output. This class adds the instant-experience flag, which the Huawei output
 * lacks.
 */
package com.lansatix.sdk;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ReleaseCallback;

/**
 * A class to obtain install referrer data and assemble it into JSON
 */
final class PlayInstallReferrer implements JsonSource {

    private String referrer = "";
    private long referrerClickTime = 0, installBeginTime = 0;
    private boolean instantExperience = false;
    /**
     * Nothing in this class changes the source value, so the JSON always reports 1.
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
    public JsonSource connectReferrer(@NonNull Context context, @NonNull final ReleaseCallback connectTask) {
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @WorkerThread
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Any non-OK response skips the query but still closes the client and signals
                // release.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        ReferrerDetails referrerDetails = referrerClient.getInstallReferrer();
                        if (referrerDetails != null) {
                            String rr = referrerDetails.getInstallReferrer();
                            if (rr != null) {
                                referrer = rr;
                            }
                            // The multiplication is done in long arithmetic; for example, 1,500
                            // seconds becomes 1,500,000 milliseconds.
                            referrerClickTime = referrerDetails.getReferrerClickTimestampSeconds() * 1000; // seconds -> milliseconds
                            installBeginTime = referrerDetails.getInstallBeginTimestampSeconds() * 1000; // seconds -> milliseconds
                            // This flag is true when the install came through a Google Play
                            // Instant experience.
                            instantExperience = referrerDetails.getGooglePlayInstantParam();
                        }
                    } catch (RemoteException ignored) {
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
        JSONObject data = new JSONObject();
        try {
            data.put(EncodedStrings.referrerKey, referrer);
            data.put(EncodedStrings.referrerClickTimeKey, referrerClickTime);
            data.put(EncodedStrings.installBeginTimeKey, installBeginTime);
            // This key appears only in the Play output; Huawei JSON omits it.
            data.put(EncodedStrings.instantExperienceKey, instantExperience);
            data.put(EncodedStrings.referrerSourceKey, referrerSource);
        } catch (JSONException ignored) {
        }
        return data;
    }
}
