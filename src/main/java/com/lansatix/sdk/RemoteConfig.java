/*
 * Holds the remote configuration and the state of the current decision session. loadConfig parses
 * the server's config JSON, or reuses the copy saved in shared preferences. It inverts the
 * config's slot table into productConfigs keyed by product, and sets noStartFlag, which
 * SdkCore.fetchConfig reads to choose between READY and kill. isProductEnabledForMode then selects
 * one product's slot map as activeConfig, which getConfigInt reads for sampling. fetchSession
 * stores the session id, postback URL and data token that SdkCore uses when it sends decision
 * data.
 */
package com.lansatix.sdk;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;

import cipher.StringDecryptor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RemoteConfig
{
    public static final int defaultLevel = 0;

    /**
     * Set only by isProductEnabledForMode, which stores the mode before it checks the product.
     */
    private static SdkCore.ActivationMode mode;
    private static SdkCore.ProductType product;

    /**
     * Slot map of the selected product, from slot id to integer level, read by getConfigInt. It is
     * empty until a product is selected, so every lookup reads 0 before then.
     */
    private static JSONObject activeConfig = new JSONObject();
    
    /**
     * Product code mapped to {slot id: level}, built by parseConfig from the config's sl table.
     */
    private static JSONObject productConfigs = new JSONObject();
    
    /**
     * Product names allowed in active mode, parsed from the config's am string; passive mode does
     * not consult it.
     */
    private static JSONArray allowedProducts = null;

    /**
     * 0 lets the SDK start; any other value makes SdkCore.fetchConfig kill it.
     */
    private static int noStartFlag = 0;

    private static String sessionId = "";

    private static String postbackUrl = "";

    private static String dataToken = "";

    private static JSONObject decisionData = null;

    private static DecisionListener listener = null;

    @NonNull
    static String getSessionId() { return sessionId; }

    @NonNull
    static String getPostbackUrl() { return postbackUrl; }

    static void setDecisionData(@Nullable JSONObject value) { decisionData = value; }

    @Nullable
    static JSONObject getDecisionData() { return decisionData; }

    static void setListener(@Nullable DecisionListener value) { listener = value; }

    @Nullable
    static DecisionListener getListener() { return listener; }

    @NonNull
    static String getDataToken() { return dataToken; }

    /**
     * Returns whether newProduct can run in newMode and, when it can, makes them the current
     * product and mode. Switching to active mode needs the product's name in allowedProducts,
     * while passive needs nothing. The mode is stored before the product check below, so it stays
     * switched even when that check returns false. Switching product needs an entry in
     * productConfigs, which then becomes activeConfig. The same product and mode as last time
     * return true at once.
     */
    static boolean isProductEnabledForMode(@NonNull SdkCore.ProductType newProduct, @NonNull SdkCore.ActivationMode newMode)
    {
        if (mode != newMode)
        {
            boolean isAllowed = true;
            if (newMode == SdkCore.ActivationMode.active)
            {
                isAllowed = false;
                if (allowedProducts != null)
                {
                    // An entry that cannot be read as a string is passed over by the empty catch.
                    for (int idx = 0; idx < allowedProducts.length(); idx++)
                    {
                        try
                        {
                            if (newProduct.name().equals(allowedProducts.getString(idx)))
                            {
                                isAllowed = true;
                                break;
                            }
                        }
                        catch (Exception ignore) {}
                    }
                }
            }
            if (isAllowed)
            {
                mode = newMode;
            }
            else
            {
                return false;
            }
        }

        if (product != newProduct)
        {
            if (productConfigs.has(newProduct.name()))
            {
                try
                {
                    activeConfig = productConfigs.getJSONObject(newProduct.name());
                    product = newProduct;
                }
                catch (JSONException ignore)
                {
                    return false;
                }
                return true;
            }
            else
            {
                return false;
            }
        }
        return true;
    }

    static boolean isProductConfigured(SdkCore.ProductType forProduct)
    {
        return productConfigs.has(forProduct.name());
    }

    /**
     * Reads a top-level integer from activeConfig, which is the level of slot path for the current
     * product. A missing key, or a value that cannot be read as an int, gives 0, and
     * isSamplingDisabled treats 0 as skip.
     */
    static int getConfigInt(@NonNull String path)
    {
        int r;
        try
        {
            r = activeConfig.getInt(path);
        }
        catch (JSONException ignore) {
            r = 0;
        }
        return r;
    }

    /**
     * Starts from code 9 and replaces it with 0 only when the reply has both sid and postback. A
     * null reply, bad JSON or any thrown error keeps 9. datatoken is optional, and when it is
     * absent the token from an earlier session is kept.
     */
    @NonNull
    static SdkResult fetchSession(String url)
    {
        SdkResult r = new SdkResult(9, "Unable to connect to the server");
        try
        {
            String p = HttpClient.getInstance().get(url);
            if (p != null)
            {
                JSONObject o = new JSONObject(p);
                if (o.has("sid") && o.has("postback"))
                {
                    sessionId = o.getString("sid");
                    postbackUrl = o.getString("postback");
                    if (o.has("datatoken")) {
                        dataToken = o.getString("datatoken");
                    }
                    r = new SdkResult(0, "Ok");
                }
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }
        return r;
    }

    /**
     * nostart defaults to 0 and is forced to 1 when pc, pcv or sl is missing or a slot is
     * malformed. pc is Base64, then decrypted with the client id.
     */
    private static void parseConfig(@NonNull JSONObject o) throws JSONException {
        JSONObject pcJSON;
        if (o.has("nostart"))
        {
            noStartFlag = o.getInt("nostart");
        }
        else
        {
            noStartFlag = 0;
        }
        // pcv is the version of pc, which loadConfig saves for the next config request.
        if (o.has("pc") && o.has("pcv"))
        {
            String pc = o.getString("pc");
            byte[] pcDecoded = android.util.Base64.decode(pc, Base64.DEFAULT);
            pc = StringDecryptor.decrypt(new String(pcDecoded), SdkCore.getClientId());
            pcJSON = new JSONObject(pc);
            if (pcJSON.has("sl"))
            {
                // Turns slot → product → level into product → slot → level. Example:
                // {"s1":{"ads":2,"mkt":0},"s2":{"ads":5}} becomes
                // {"ads":{"s1":2,"s2":5},"mkt":{"s1":0}}.
                JSONObject jSlots = pcJSON.getJSONObject("sl");
                Iterator<String> itSlot = jSlots.keys();
                JSONObject newPC = new JSONObject();
                JSONObject jProducts;
                while (itSlot.hasNext())
                {
                    String slotId = itSlot.next();
                    JSONObject jSlot;
                    try {
                        jSlot = jSlots.getJSONObject(slotId);
                        Iterator<String> itProduct = jSlot.keys();
                        String productCode;
                        while (itProduct.hasNext())
                        {
                            productCode = itProduct.next();
                            if (!newPC.has(productCode))
                            {
                                newPC.put(productCode, new JSONObject());
                            }
                            jProducts = newPC.getJSONObject(productCode);
                            jProducts.put(slotId, jSlot.getInt(productCode));
                        }
                    }
                    catch (Exception ex)
                    {
                        // Any malformed slot stops the inversion, and productConfigs is then set
                        // to null; the SDK does not start on such a config.
                        newPC = null;
                        noStartFlag = 1;
                        break;
                    }
                }
                productConfigs = newPC;
                // am is a string holding a JSON array and is parsed here; when am is absent,
                // allowedProducts keeps its previous value.
                if (pcJSON.has("am"))
                {
                    String am = pcJSON.getString("am");
                    allowedProducts = new JSONArray(am);
                }
            }
            else
            {
                noStartFlag = 1;
            }
        }
        else
        {
            noStartFlag = 1;
        }
    }

    /**
     * Loads the config text fetched by SdkCore.fetchConfig. A non-empty object is parsed and, if
     * it lets the SDK start, saved in the WODraco preferences as rc, together with its pcv. An
     * empty object {} instead re-parses the saved rc copy and does not save it again. A null or
     * empty string, or any exception while parsing, sets noStartFlag to 1.
     */
    static void loadConfig(@Nullable String jsonConf)
    {
        if (jsonConf != null && ! jsonConf.equals(""))
        {
            JSONObject o;
            try
            {
                o = new JSONObject(jsonConf);
                if (o.length() > 0)
                {
                    parseConfig(o);
                    if (noStartFlag == 0)
                    {
                        SdkCore.getContext()
                                .getSharedPreferences("WODraco", Context.MODE_PRIVATE)
                                .edit()
                                .putString("rc", o.toString())
                                .apply();

                        // Save last pcv
                        SdkCore.getContext()
                                .getSharedPreferences("WODraco", Context.MODE_PRIVATE)
                                .edit()
                                .putString("pcv", o.getString("pcv"))
                                .apply();
                    }
                }
                else
                {
                    String cachedJsonConf = SdkCore.getContext().getSharedPreferences("WODraco", Context.MODE_PRIVATE).getString("rc", null);
                    o = new JSONObject(cachedJsonConf);
                    parseConfig(o);
                }
            }
            catch (Exception ignore)
            {
                noStartFlag = 1;
            }
        } else {
            noStartFlag = 1;
        }
    }

    static int getNoStartFlag()
    {
        return noStartFlag;
    }

    @NonNull
    static SdkCore.ProductType getProduct() { return product; }

    @NonNull
    static SdkCore.ActivationMode getMode() { return mode; }

}
