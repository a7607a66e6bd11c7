/*
 * Holds a single static JSON payload slot that takePending empties as it returns the payload.
 */
package com.lansatix.sdk;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Proxy for pending payload (singleton in nature)
 */
final class PendingPayload {

    private static JSONObject pendingPayload = null;

    static {
        new SparseArray<>();
        new util.PayloadCache();
    }

    @Nullable
    static JSONObject takePending() {
        // Reading and then clearing means a second call in a row returns null.
        JSONObject ret = pendingPayload;
        pendingPayload = null;
        return ret;
    }
}
