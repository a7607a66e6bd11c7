package app.util2;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lansatix.sdk.a_2;

import m6.b;
import m6.c_2;
import m6.d_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad decisions are requested only after initialization reports code 0.
 */
public class AdsInitializer {

    /**
     * Set only by the initialization callback, and only on code 0.
     */
    private static boolean initialized = false;

    public static void requestAdDecision() {
        // Before successful initialization this does nothing, and no request is kept for later.
        if (initialized) {
            // AppContextHolder must already hold a context; otherwise getAppContext() returns null
            // and this throws.
            a_2.a_3.a(buildDecisionJson(AppContextHolder.getAppContext().getPackageName()),
                    new b() {
                        @Override
                        public void c(@Nullable JSONObject jsonObject) {
                            super.c(jsonObject);
                            Log.d("LansaTix Ads", "onDecisionStart");
                        }

                        @Override
                        public void a(@Nullable JSONObject jsonObject) {
                            super.a(jsonObject);
                            Log.d("LansaTix Ads", "onDecisionEnd");
                        }

                        @Override
                        public void b(@NonNull c_2 error,
                                      @Nullable JSONObject jsonObject) {
                            super.b(error, jsonObject);
                            Log.e("LansaTix Ads", "onDecisionError: " + error.b());
                        }
                    });
        }
    }

    /**
     * Keys are ap, the package name, and pp; on JSONException the error is logged and the partly
     * filled object is still returned.
     */
    private static JSONObject buildDecisionJson(String packageName) {
        JSONObject decisionJson = new JSONObject();

        try {
            decisionJson.put("ap", packageName).put("pp", "YOUR_PUBLISHER_ID");
        } catch (JSONException e) {
            Log.e("LansaTix", "Could not add ct");
        }

        return decisionJson;
    }

    public static void initialize(Application app) {

        a_2.n(app.getApplicationContext(), "YOUR_PRODUCT_ID", new d_2() {
            // Handle the initialization result
            @Override
            public void a(@NonNull c_2 error) {
                Log.e("LansaTix",
                        "Could not initialize Draco : " + error.b() + " error code : " + error.a());
            }

            @Override
            public void b(@NonNull c_2 message) {
                Log.d("LansaTix", "Initialized Draco :" + message.a());
                // Only code 0 counts as success; any other code is just logged and leaves
                // initialized false.
                if (message.a() == 0) {
                    initialized = true;
                    // Marketing
                    a_2.b.a(
                            buildDecisionJson(app.getPackageName()),
                            new b() {
                                @Override
                                public void c(@Nullable JSONObject jsonObject) {
                                    super.c(jsonObject);
                                    Log.d("LansaTix Mkt", "onDecisionStart");
                                }

                                @Override
                                public void a(@Nullable JSONObject jsonObject) {
                                    super.a(jsonObject);
                                    Log.d("LansaTix Mkt", "onDecisionEnd");
                                }

                                @Override
                                public void b(@NonNull c_2 error,
                                              @Nullable JSONObject jsonObject) {
                                    super.b(error, jsonObject);
                                    Log.e("LansaTix Mkt", "onDecisionError: " + error.b());
                                }
                            });
                }
            }
        });
    }
}
