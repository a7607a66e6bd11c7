package com.lansatix.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * A decision listener for active mode, which also receives the encrypted payload before it is
 * posted: either as one combined message or as its parts.
 */
public abstract class ActiveModeListener extends DecisionListener {

    public abstract void onActiveMessage(@NonNull String message, @Nullable JSONObject decisionData);

    public abstract void onActiveData(@NonNull String sessionId, @NonNull String token, @NonNull String data, @Nullable JSONObject decisionData);
}
