package com.lansatix.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Callbacks of one decision. Every method is empty, so a listener overrides only what it needs.
 */
public class DecisionListener {

    public void onDecisionStarted(@Nullable JSONObject decisionData) {
    }

    public void onDecisionSent(@Nullable JSONObject decisionData) {
    }

    public void onDecisionError(@NonNull SdkResult error, @Nullable JSONObject decisionData) {
    }
}
