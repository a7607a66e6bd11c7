/*
 * Runs the SDK's lifecycle and its decision flow. initialize checks state, API level and the
 * internet permission, and registers the app context. fetchConfig then loads the remote config on
 * a dedicated HandlerThread and moves state to READY, back to INACTIVE on a fetch error, or to
 * KILLED when the config forbids starting. A decision request takes a single in-progress slot,
 * selects the product through RemoteConfig, opens a session with fetchSession on the worker
 * thread, then calls DataCollector.start. sendDecisionData builds the encrypted payload from
 * ValueStore, posts it to the session's postback URL, hands active-mode data to the listener and
 * frees the slot.
 */
package com.lansatix.sdk;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import cipher.StringDecryptor;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkCore
{
    enum ActivationMode { active, passive }

    /**
     * INACTIVE before initialization or after a failed config fetch, INITIALIZING while the fetch
     * runs, READY once a startable config is loaded, and KILLED for good once the config disables
     * the SDK.
     */
    enum SdkState { INACTIVE, INITIALIZING, READY, KILLED }

    public enum ProductType { ads, mkt, app }

    private static final String sdkVersion = "1.2.2";
    private static final String platformCode = "1";
    private static final int sdkInt = android.os.Build.VERSION.SDK_INT;

    private static Context appContext;

    private static String clientId = null;

    @Nullable
    private static String cachedGsUrl = null;

    @Nullable
    private static String cachedDcfUrl = null;

    /**
     * volatile because the worker thread writes it while callers of the public methods read it on
     * other threads.
     */
    private static volatile SdkState state = SdkState.INACTIVE;

    /**
     * Worker thread for config fetches and session requests. It is started once and quit by kill,
     * after which initialize and the handlers' requestDecision return early through isAlive.
     */
    private static final HandlerThread mainThread = new HandlerThread("sdkMainThread");

    private static Handler mainHandler = null;

    /**
     * Taken when a request is accepted and held until resetDecisionState, so only one decision is
     * in flight at a time.
     */
    private static final AtomicBoolean decisionInProgress = new AtomicBoolean(false);

    /**
     * Counts requests refused because a decision was in flight. A newly accepted decision sets it
     * back to 0, and getAndResetDecisionCount reads it.
     */
    private static final AtomicInteger decisionCounter = new AtomicInteger();

    /**
     * Class name of each context that registerContext visits, in the order visited.
     */
    static ArrayList classNames = new ArrayList();

    private SdkCore() { throw new AssertionError();}

    /**
     * baseContext is what getContext returns: the Application found by registerContext, or else
     * the context passed in. appInstance stays null when no Application is found.
     */
    private static Context baseContext = null;
    private static Context appInstance = null;

    @NonNull
    static Context getContext() {
        return baseContext;
    }

    @Nullable
    static Context getAppInstance() { return appInstance; }

    static String getClientId() { return clientId; }

    /**
     * Scheme and host of the SDK's server. The system property lansatix.server (for example
     * http://127.0.0.1:8080) points the SDK at another one, such as the local stand-in.
     */
    private static String serverUrl()
    {
        return System.getProperty("lansatix.server", "https://sdk-config.example");
    }

    private static String getPlatformCode()
    {
        return platformCode;
    }

    static String getSdkVersion()
    {
        return sdkVersion;
    }

    static boolean isAlive()
    {
        return (state != SdkState.KILLED);
    }

    @Nullable
    private static InitListener listener = null;

    private static void kill()
    {
        state = SdkState.KILLED;
        mainThread.quit();
    }

    /**
     * Walks at most ten levels of context wrapping to find the Application instance, recording
     * each class name on the way. A context that is not its own application context moves on to
     * that application context. One that is gets unwrapped through ContextWrapper.getBaseContext,
     * and if that yields itself or null, through ContextWrapper's mBase field by reflection. A
     * non-wrapper, or a failed reflective read, ends the walk. appContext always keeps the context
     * as passed in.
     */
    private static void registerContext(@NonNull Context cx) {
        baseContext = cx;
        appContext = cx;
        for (int i = 0; i < 10; i++) {
            if (cx == null) return;
            classNames.add(cx.getClass().getName());
            if (cx instanceof Application) {
                appInstance = cx;
                baseContext = cx;
                break;
            }
            Context ac = cx.getApplicationContext();
            if (cx.equals(ac)) {
                if (cx instanceof ContextWrapper) {
                    ac = ((ContextWrapper) cx).getBaseContext();
                } else {
                    break;
                }
                if (cx.equals(ac) || ac == null) {
                    try {
                        Class c = Class.forName(ContextWrapper.class.getName());
                        Field f = c.getDeclaredField("mBase");
                        f.setAccessible(true);
                        cx = (Context) f.get(cx);
                        continue;
                    } catch (Exception ignore) {}
                    break;
                }
            }
            cx = ac;
        }
    }

    static void requestDecision(@NonNull final ProductType product, @NonNull final ActivationMode mode, @Nullable final JSONObject contentData, @Nullable final DecisionListener listener)
    {
        product.name();
        mode.name();
        // Taking the slot atomically keeps two callers from both passing; a refused product gives
        // it back.
        if (decisionInProgress.compareAndSet(false, true))
        {
            if (RemoteConfig.isProductEnabledForMode(product, mode))
            {
                // A newly accepted decision restarts the count of refused requests.
                decisionCounter.set(0);
                RemoteConfig.setDecisionData(contentData);
                RemoteConfig.setListener(listener);
                if (listener != null)
                {
                    // Runs on the caller's thread, before the session request is even queued.
                    listener.onDecisionStarted(contentData);
                }
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Wire codes: mode 2 for active and 0 for passive. Product ads is sent as
                        // avt and app as acc, while mkt goes under its own name. The product is
                        // read back from RemoteConfig, which isProductEnabledForMode has just set.
                        final String dataDest = mode == ActivationMode.active ? "2" : "0";
                        String url;
                        if (cachedGsUrl == null) {
                            url = serverUrl() + "/gs?ci=" + clientId + "&mo=" + dataDest + "&pd=" + (RemoteConfig.getProduct() == ProductType.ads ? "avt" : RemoteConfig.getProduct() == ProductType.app ? "acc" : RemoteConfig.getProduct().name()) + buildContentTypeParam();
                        } else {
                            url = cachedGsUrl;
                        }
                        // On success the slot stays taken while data is collected, until
                        // resetDecisionState frees it, as sendDecisionData does at its end. On
                        // failure the listener is read before resetDecisionState clears it.
                        final SdkResult r = RemoteConfig.fetchSession(url);
                        if (r.getCode() == 0) {
                            DataCollector.start();
                        } else {
                            final DecisionListener listener = RemoteConfig.getListener();
                            resetDecisionState();
                            if (listener != null) {
                                listener.onDecisionError(r, RemoteConfig.getDecisionData());
                            }
                        }
                    }
                });
            }
            else
            {
                decisionInProgress.set(false);
                product.name();
                mode.name();
                if (listener != null)
                {
                    listener.onDecisionError(new SdkResult(7, "Product not available (" + product.name() + " / " + mode.name() + " protection )"), contentData);
                }
            }
        }
        else
        {
            // Records the refused request for getAndResetDecisionCount.
            String.valueOf(decisionCounter.incrementAndGet());
            if (listener != null)
            {
                listener.onDecisionError(new SdkResult(3, "Another decision is in progress"), contentData);
            }
        }
    }

    /**
     * The slot is freed last, so a new request accepted at that moment cannot have its data and
     * listener wiped by this reset.
     */
    private static void resetDecisionState()
    {
        RemoteConfig.setDecisionData(null);
        RemoteConfig.setListener(null);
        decisionInProgress.set(false);
    }

    /**
     * Posts the config download to the worker thread. The thread and its Handler are created only
     * on the first call.
     */
    private static void fetchConfig()
    {
        DeviceInfo.stackTrace = new Throwable().getStackTrace();
        if (mainThread.getState() == Thread.State.NEW)
        {
            mainThread.start();
        }
        if (mainHandler == null)
        {
            mainHandler = new Handler(mainThread.getLooper());
        }
        mainHandler.post(new Runnable()
        {
            @Override
            public void run() {
                String urlConfig;
                // The config URL carries the URL-encoded client id, which becomes the text null
                // when the id is null or cannot be encoded. It also carries the SDK version, the
                // platform code, os=a and the last saved pcv, or 0 when none is saved.
                if (cachedDcfUrl == null) {
                    String client;
                    try {
                        client = clientId != null ? URLEncoder.encode(clientId,"UTF-8") : null;
                    } catch (UnsupportedEncodingException ex) {
                        client = null;
                    }
                    String pcv = getContext().getSharedPreferences("WODraco", Context.MODE_PRIVATE).getString("pcv", null);
                    urlConfig = serverUrl() + "/dcf?ci=" + client + "&v=" +
                            getSdkVersion() + "&cv=" + getPlatformCode()
                            + "&os=a&pcv="
                            + (pcv == null || pcv.equals("") ? "0" : pcv);
                } else {
                    urlConfig = cachedDcfUrl;
                }
                SdkResult r;
                try {
                    String rc = HttpClient.getInstance().get(urlConfig);
                    RemoteConfig.loadConfig(rc);
                    r = new SdkResult(0, "Ok");
                } catch (Exception ex)
                {
                    ex.getMessage();
                    String msg = ex.getMessage();
                    msg = (msg == null ? ex.getClass().getName() : msg);
                    r = new SdkResult(9, msg);
                }
                // Any reply that reaches loadConfig counts as success, even if its content is
                // unusable, and noStartFlag then decides. Example: an empty body makes loadConfig
                // set noStartFlag to 1, so the SDK is killed and reports code 4.
                if (r.getCode() == 0)
                {
                    if (RemoteConfig.getNoStartFlag() == 0)
                    {
                        state = SdkState.READY;
                        if (listener != null)
                        {
                            listener.onInitFinished(r);
                        }
                    }
                    else
                    {
                        // remote config asks the SDK not to start
                        kill();
                        if (listener != null)
                        {
                            listener.onInitFinished(new SdkResult(4, "SDK Disabled"));
                        }
                    }
                }
                else
                {
                    // Returning to INACTIVE lets initialize be called again after a fetch failure.
                    state = SdkState.INACTIVE;
                    if (listener != null)
                    {
                        listener.onInitError(r);
                    }
                }
            }
        });
    }

    static boolean hasPermission(@NonNull String permission)
    {
        return getContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The decision data JSON, Base64 encoded on one line (a URL holds no line break) and URL
     * encoded (Base64's '+' would read as a space), as the ct parameter. It is empty when there is
     * no decision data.
     */
    private static String buildContentTypeParam() {
        if (RemoteConfig.getDecisionData() != null) {
            return "&ct=" + android.net.Uri.encode(android.util.Base64.encodeToString(RemoteConfig.getDecisionData().toString().getBytes(), Base64.NO_WRAP));
        }
        return "";
    }

    static int getAndResetDecisionCount()
    {
        return decisionCounter.getAndSet(0);
    }

    @NonNull
    static Context getApplicationContext() {
        return appContext;
    }

    @NonNull
    static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Builds {"sdk":{"android":{"data":…,"product":…,"ct":…}}} and encrypts it with a
     * PayloadCipher built from the session id. ValueStore.flush empties the buffers, so each
     * payload carries only the values recorded since the previous one.
     */
    @NonNull
    private static String buildPayload() throws JSONException
    {
        JSONObject jsonPayload = new JSONObject();
        jsonPayload.put("data", ValueStore.flush());
        jsonPayload.put("product", RemoteConfig.getProduct());
        if (RemoteConfig.getDecisionData() != null)
        {
            jsonPayload.put("ct", RemoteConfig.getDecisionData());
        }
        JSONObject sdkPayload = new JSONObject();
        sdkPayload.put("android", jsonPayload);
        String p = new JSONObject().put("sdk", sdkPayload).toString();
        String encPayload = new cipher.PayloadCipher(RemoteConfig.getSessionId()).encrypt(p);
        RemoteConfig.getSessionId();
        return encPayload;
    }

    /**
     * Sends the collected data for the current decision and ends it. The listener and decision
     * data are read first, because resetDecisionState clears them. In active mode the listener
     * also receives the data. The postback is sent in both modes, after which the listener hears
     * onDecisionSent or error 9. A JSON failure or a failed method lookup ends the decision with
     * error 11.
     */
    static void sendDecisionData() {
        final DecisionListener listener = RemoteConfig.getListener();
        JSONObject jLabelData = RemoteConfig.getDecisionData();
        try {
            String data = buildPayload();
            if (RemoteConfig.getMode() == ActivationMode.active && listener != null) {
                // Example: session id abc and token xyz give 001abc3|xyz followed by the encrypted
                // payload. The token length before | lets a reader split the token from the
                // payload.
                String msg = "001" + RemoteConfig.getSessionId() + RemoteConfig.getDataToken().length() + "|" + RemoteConfig.getDataToken() + data;
                // listeners that don't override onActiveDecision get the combined message
                if (listener.getClass().getMethod("onActiveDecision", String.class, JSONObject.class).getDeclaringClass().getName().equals(SdkCore.class.getPackage().getName() + ".ActiveDecisionListener")) {
                    ((ActiveModeListener) listener).onActiveMessage(msg, jLabelData);
                } else {
                    ((ActiveModeListener) listener).onActiveData(RemoteConfig.getSessionId(), RemoteConfig.getDataToken(), data, jLabelData);
                }
            }
            // The decision data is flattened into a query string and appended to the postback URL,
            // followed by the same pd and mo codes that the session request used.
            String labelData = jLabelData != null ? StringDecryptor.toQueryString(StringDecryptor.flatten(jLabelData)) : "";
            boolean isSent = HttpClient.getInstance().request(RemoteConfig.getPostbackUrl() + labelData + "&pd=" + (RemoteConfig.getProduct() == ProductType.ads ? "avt" : RemoteConfig.getProduct() == ProductType.app ? "acc" : RemoteConfig.getProduct().name()) + (RemoteConfig.getMode() == ActivationMode.active ? "&mo=2" : "&mo=0"), HttpClient.HttpMethod.POST, data);
            resetDecisionState();
            if (listener != null) {
                if (isSent) {
                    listener.onDecisionSent(jLabelData);
                } else {
                    listener.onDecisionError(new SdkResult(9, "Unable to send data"), jLabelData);
                }
            }

        } catch (JSONException | NoSuchMethodException e) {
            resetDecisionState();
            if (listener != null) {
                listener.onDecisionError(new SdkResult(11, "Data Error"), jLabelData);
            }
        }
    }

    /**
     * Checks run in this order. A killed SDK returns silently, any state but INACTIVE gives error
     * 6, an API level below 17 gives 10, and a missing INTERNET permission gives 8. The context is
     * registered before the permission check because hasPermission reads getContext(). Only then
     * does state become INITIALIZING and the config fetch start; its outcome reaches listener from
     * the worker thread.
     */
    public static void initialize(@NonNull Context cx, @NonNull String clientId, @Nullable InitListener listener)
    {
        if (!isAlive())
        {
            return;
        }
        if (state != SdkState.INACTIVE)
        {
            if (listener != null)
            {
                listener.onInitError(new SdkResult(6, "SDK has already been initialized"));
            }
            return;
        }
        if (sdkInt < 17)
        {
            if (listener != null)
            {
                listener.onInitError(new SdkResult(10, "Device Api Level (" + sdkInt + ") is lower than needed."));
            }
            return;
        }
        registerContext(cx);
        if (!hasPermission("android.permission.INTERNET"))
        {
            if (listener != null)
            {
                listener.onInitError(new SdkResult(8, "APP doesn't have Internet access permission. SDK WILL NOT WORK"));
            }
            return;
        }
        state = SdkState.INITIALIZING;
        SdkCore.clientId = clientId;
        SdkCore.listener = listener;
        getSdkVersion();
        getPlatformCode();
        EncodedStrings.decodeStrings();
        fetchConfig();
    }

    public static final class AdsHandler
    {
        private static final ProductType product = ProductType.ads;

        /**
         * Maps state to a result: READY with an ads config gives 0, READY without one gives 7,
         * INACTIVE 1, INITIALIZING 2 and KILLED 4.
         */
        @NonNull
        public static SdkResult checkEligibility() {
            SdkResult r;
            if (state == SdkState.READY)
            {
                if (RemoteConfig.isProductConfigured(product))
                {
                    r = new SdkResult(0, "Ok");
                }
                else
                {
                    r = new SdkResult(7, "Product " + product.name() + " is not enabled");
                }
            }
            else if (state == SdkState.INACTIVE)
            {
                r = new SdkResult(1, "SDK has not been initialized");
            }
            else if (state == SdkState.INITIALIZING)
            {
                r = new SdkResult(2, "SDK is initializing");
            }
            else
            {
                r = new SdkResult(4, "SDK has been killed");
            }
            return r;
        }

        /**
         * Only a 0 from checkEligibility forwards the request to SdkCore.requestDecision in
         * passive mode; any other result goes straight to onDecisionError. A killed SDK returns
         * without calling the listener.
         */
        public static void requestDecision(@Nullable JSONObject decisionData, @Nullable DecisionListener listener)
        {
            if (!isAlive())
            {
                return;
            }
            SdkResult r = checkEligibility();
            if (r.getCode() == 0)
            {
                SdkCore.requestDecision(product, ActivationMode.passive, decisionData, listener);
            }
            else
            {
                if (listener != null)
                {
                    listener.onDecisionError(r, decisionData);
                }
            }
        }

    }

    public static final class MarketingHandler
    {
        private static final ProductType product = ProductType.mkt;

        /**
         * Same state-to-result mapping as AdsHandler.checkEligibility, checked against the mkt
         * config.
         */
        @NonNull
        public static SdkResult checkEligibility()
        {
            SdkResult r;
            if (state == SdkState.READY)
            {
                if (RemoteConfig.isProductConfigured(product))
                {
                    r = new SdkResult(0, "Ok");
                }
                else
                {
                    r = new SdkResult(7, "Product " + product.name() + " is not enabled");
                }
            }
            else if (state == SdkState.INACTIVE)
            {
                r = new SdkResult(1, "SDK has not been initialized");
            }
            else if (state == SdkState.INITIALIZING)
            {
                r = new SdkResult(2, "SDK is initializing");
            }
            else
            {
                r = new SdkResult(4, "SDK has been killed");
            }
            return r;
        }

        /**
         * Same flow as AdsHandler.requestDecision, for mkt and in passive mode.
         */
        public static void requestDecision(@Nullable JSONObject decisionData, @Nullable DecisionListener listener)
        {
            if (!isAlive())
            {
                return;
            }
            SdkResult r = checkEligibility();
            if (r.getCode() == 0)
            {
                SdkCore.requestDecision(product, ActivationMode.passive, decisionData, listener);
            }
            else
            {
                if (listener != null)
                {
                    listener.onDecisionError(r, decisionData);
                }
            }
        }

    }
}
