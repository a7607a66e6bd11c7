package com.lansatix.sdk;

import androidx.annotation.NonNull;

/**
 * Receives the outcome of SdkCore.initialize. Called on the SDK thread, except for the checks that
 * fail synchronously inside initialize.
 */
public interface InitListener {

    void onInitFinished(@NonNull SdkResult result);

    void onInitError(@NonNull SdkResult error);
}
