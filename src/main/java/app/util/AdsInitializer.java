/*
 * Initializes an SDK once with the application context. On a successful result it sends a
 * marketing decision request and allows later ad decision requests. The static initialized flag is
 * the only shared state: it is set in the init listener's success callback, and requestAdDecision
 * does nothing until then, so initialize must be called and finish first. Both requests carry the
 * same JSON built from the package name, and every listener only logs its start, send and error
 * events.
 */
package app.util;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lansatix.sdk.SdkCore;

import com.lansatix.sdk.DecisionListener;
import com.lansatix.sdk.InitListener;
import com.lansatix.sdk.SdkResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsInitializer {

    /**
     * Set to true only when the init callback reports result code 0, and never set back to false.
     */
    private static boolean initialized = false;

    public static void requestAdDecision() {
        // A call made before initialization succeeds is dropped silently, not queued.
        if (initialized) {
            // The package name comes from AppContextHolder, so setAppContext must already have
            // run, or getAppContext returns null here.
            SdkCore.AdsHandler.requestDecision(buildDecisionJson(AppContextHolder.getAppContext().getPackageName()),
                    new DecisionListener() {
                        @Override
                        public void onDecisionStarted(@Nullable JSONObject jsonObject) {
                            super.onDecisionStarted(jsonObject);
                            Log.d("LansaTix Ads", "onDecisionStart");
                        }

                        @Override
                        public void onDecisionSent(@Nullable JSONObject jsonObject) {
                            super.onDecisionSent(jsonObject);
                            Log.d("LansaTix Ads", "onDecisionEnd");
                        }

                        @Override
                        public void onDecisionError(@NonNull SdkResult error,
                                      @Nullable JSONObject jsonObject) {
                            super.onDecisionError(error, jsonObject);
                            Log.e("LansaTix Ads", "onDecisionError: " + error.getMessage());
                        }
                    });
        }
    }

    private static JSONObject buildDecisionJson(String packageName) {
        JSONObject decisionJson = new JSONObject();

        try {
            // put returns the same object, so the two keys chain. On a JSONException the object is
            // still returned, possibly holding only the first key.
            decisionJson.put("ap", packageName).put("pp", "YOUR_PUBLISHER_ID");
        } catch (JSONException e) {
            Log.e("LansaTix", "Could not add ct");
        }

        return decisionJson;
    }

    public static void initialize(Application app) {

        // The listener receives either an error or a finished result, and only the finished path
        // can enable ads.
        SdkCore.initialize(app.getApplicationContext(), "YOUR_PRODUCT_ID", new InitListener() {
            // Handle the initialization result
            @Override
            public void onInitError(@NonNull SdkResult error) {
                Log.e("LansaTix",
                        "Could not initialize Draco : " + error.getMessage() + " error code : " + error.getCode());
            }

            @Override
            public void onInitFinished(@NonNull SdkResult result) {
                Log.d("LansaTix", "Initialized Draco :" + result.getCode());
                // Only code 0 counts as success. Any other finished code leaves the flag false, so
                // later ad requests stay no-ops.
                if (result.getCode() == 0) {
                    // Set before the marketing request is sent, so ad requests work even if that
                    // request fails.
                    initialized = true;
                    // Marketing
                    SdkCore.MarketingHandler.requestDecision(
                            buildDecisionJson(app.getPackageName()),
                            new DecisionListener() {
                                @Override
                                public void onDecisionStarted(@Nullable JSONObject jsonObject) {
                                    super.onDecisionStarted(jsonObject);
                                    Log.d("LansaTix Mkt", "onDecisionStart");
                                }

                                @Override
                                public void onDecisionSent(@Nullable JSONObject jsonObject) {
                                    super.onDecisionSent(jsonObject);
                                    Log.d("LansaTix Mkt", "onDecisionEnd");
                                }

                                @Override
                                public void onDecisionError(@NonNull SdkResult error,
                                              @Nullable JSONObject jsonObject) {
                                    super.onDecisionError(error, jsonObject);
                                    Log.e("LansaTix Mkt", "onDecisionError: " + error.getMessage());
                                }
                            });
                }
            }
        });
    }
}
