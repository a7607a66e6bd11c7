/*
 * Buffers collected values in three JSON buckets, for labeled values, errors and disabled entries,
 * until flush hands them over and starts fresh ones. recordEntry writes a key into the bucket
 * chosen by listIndex. A separate shared map keeps values across flushes for
 * DeviceInfo.restoreValue. All state is static and shared across the SDK.
 */
package com.lansatix.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class ValueStore
{
    static final int ERRORS_FIELDS = 0;
    static final int LABELED = 1;
    static final int DISABLED_FIELDS = -1;

    private static JSONObject values = new JSONObject();
    private static JSONObject errors = new JSONObject();
    private static JSONObject disabled = new JSONObject();

    /**
     * Unlike the buckets, this map is never cleared by flush.
     */
    private static HashMap sharedValues = new HashMap();

    @Nullable
    static Object getCachedValue(@NonNull String key)
    {
        return sharedValues.get(key);
    }

    /**
     * LABELED selects values and ERRORS_FIELDS selects errors; any other index, DISABLED_FIELDS
     * included, selects disabled. A repeated key overwrites the earlier value in that bucket.
     */
    static void recordEntry(@NonNull String key, Object value, int listIndex)
    {
        JSONObject list;
        try
        {
            Object aux;
            // JSONObject.put with a null value removes the key, so null is stored as the text
            // "null" to keep the entry.
            if (value == null)
            {
                aux = "null";
            }
            else
            {
                aux = value;
            }

            if (listIndex == LABELED)
            {
                list = values;
            }
            else if (listIndex == ERRORS_FIELDS)
            {
                list = errors;
            }
            else
            {
                list = disabled;
            }
            list.put(key, aux);
        }
        catch (JSONException e)
        {
            e.getMessage();
        }
    }

    static void putSharedValue(@NonNull String key, @NonNull Object value)
    {
        sharedValues.put(key, value);
    }

    /**
     * The buckets are replaced in finally, so they start empty even if building the result fails.
     * The result holds the old bucket objects.
     */
    static JSONObject flush()
    {
        JSONObject r = new JSONObject();
        try
        {
            r.put("values", values);
            r.put("errors", errors);
            r.put("disabled", disabled);
        } catch (JSONException e) {
            e.getMessage();
        } finally {
            values = new JSONObject();
            errors = new JSONObject();
            disabled = new JSONObject();
        }
        return r;
    }

}
