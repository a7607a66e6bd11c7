package cipher;

import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decrypts the protocol cipher's text (see PayloadCipher) and turns decision data into URL
 * parameters.
 */
public final class StringDecryptor {

    public static final int sdkInt = Build.VERSION.SDK_INT;

    private StringDecryptor() {
    }

    /**
     * Text that is not Base64, too short or not encrypted with this key throws an unchecked
     * exception.
     */
    @NonNull
    public static String decrypt(@NonNull String data, @NonNull String key) {
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        if (bytes.length < 32) {
            throw new IllegalArgumentException("Cipher text too short");
        }
        byte[] plain = PayloadCipher.run(Cipher.DECRYPT_MODE, key, Arrays.copyOf(bytes, 16), bytes, 16);
        return new String(plain, StandardCharsets.UTF_8);
    }

    /**
     * Nested objects become dotted keys: {"a":{"b":1}} gives a.b=1.
     */
    @NonNull
    public static Map<String, String> flatten(@NonNull JSONObject o) throws JSONException {
        Map<String, String> r = new LinkedHashMap<>();
        flatten("", o, r);
        return r;
    }

    private static void flatten(String prefix, JSONObject o, Map<String, String> r) throws JSONException {
        Iterator<String> keys = o.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = o.get(key);
            if (value instanceof JSONObject) {
                flatten(prefix + key + ".", (JSONObject) value, r);
            } else {
                r.put(prefix + key, String.valueOf(value));
            }
        }
    }

    /**
     * Each pair as "&key=value", URL encoded, so the result can follow a URL that has a query.
     */
    @NonNull
    public static String toQueryString(@NonNull Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append('&').append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
        }
        return sb.toString();
    }
}
