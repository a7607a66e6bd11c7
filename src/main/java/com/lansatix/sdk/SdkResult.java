package com.lansatix.sdk;

import androidx.annotation.NonNull;

/**
 * Result code and message the SDK hands to its listeners; code 0 means success.
 */
public final class SdkResult {

    private final int code;
    private final String message;

    public SdkResult(int code, @NonNull String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }
}
