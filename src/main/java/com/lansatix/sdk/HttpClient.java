/*
 * Small HTTP helper that opens a URL connection, sets 10-second connect and read timeouts, and
 * routes stream access, the response code and the disconnect through WhiteOpsNetworkBridge. get
 * returns the response body with line breaks removed and rethrows any failure unchecked. request
 * writes a form-encoded UTF-8 body and reports only whether the status was 200, swallowing all
 * errors. getInstance lazily creates one shared instance.
 */
package com.lansatix.sdk;

import androidx.annotation.NonNull;

import com.safedk.android.internal.partials.WhiteOpsNetworkBridge;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Simple http client used for reporting.
 */
class HttpClient {
    // Lazily created singleton instance
    private static HttpClient instance = null;

    /**
     * Builds the instance on the first call and returns that same object afterwards; the class
     * keeps no per-request state between calls.
     */
    static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Wrapper around openConnection
     *
     * @param url raw URL as string
     * @return http connection object
     */
    private HttpURLConnection openConnection(@NonNull String url) throws IOException {
        if (url.toLowerCase().startsWith("https://")) {
            return (HttpsURLConnection) new URL(url).openConnection();
        } else {
            return (HttpURLConnection) new URL(url).openConnection();
        }
    }

    /**
     * Perform simple get request
     *
     * @param url request url
     * @return string with data
     */
    String get(@NonNull String url) {
        HttpURLConnection connection = null;
        String ret = null;
        Exception err = null;
        try {
            connection = openConnection(url);
            // Both timeouts are in milliseconds, so a stalled server fails the call after about 10
            // seconds per phase.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            BufferedReader br = new BufferedReader(new InputStreamReader(WhiteOpsNetworkBridge.urlConnectionGetInputStream(connection)));
            StringBuilder builder = new StringBuilder();
            String aux;
            // readLine strips line terminators, so a body of "a\nb" is returned as "ab".
            while ((aux = br.readLine()) != null) {
                builder.append(aux);
            }
            br.close();
            ret = builder.toString();
        } catch (Exception ex) {
            // The exception is held instead of rethrown at once, so the finally block can
            // disconnect before it propagates.
            err = ex;
        } finally {
            if (connection != null) {
                WhiteOpsNetworkBridge.httpUrlConnectionDisconnect(connection);
            }
        }
        if (err != null) {
            // sneakyThrow lets a checked IOException escape although get declares none, so callers
            // must expect it at runtime even though the compiler does not ask for a catch.
            throw sneakyThrow(err);
        }
        return ret;
    }


    /**
     * Supported http methods.
     */
    enum HttpMethod {GET, POST}

    /**
     * Perform http request
     *
     * @param url     target url
     * @param method  method to be used
     * @param payload payload to request body
     * @return true if request was successful
     */
    boolean request(@NonNull String url, @NonNull HttpMethod method, @NonNull String payload) {
        HttpURLConnection conn = null;
        boolean result = false;
        try {
            conn = openConnection(url);
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            // method.name() yields exactly "GET" or "POST", the strings setRequestMethod expects.
            conn.setRequestMethod(method.name());
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            OutputStream os = WhiteOpsNetworkBridge.urlConnectionGetOutputStream(conn);
            os.write(payload.getBytes("UTF-8"));
            os.flush();
            os.close();
            int responseCode = WhiteOpsNetworkBridge.httpUrlConnectionGetResponseCode(conn);
            // Only status 200 counts as success; 201 or 204 also return false.
            result = (HttpURLConnection.HTTP_OK == responseCode);
        } catch (Exception ignored) {
            // Any failure, including a timeout or an unreachable host, ends up as a plain false
            // result.
            ignored.getMessage();
        } finally {
            if (conn != null) {
                WhiteOpsNetworkBridge.httpUrlConnectionDisconnect(conn);
            }
        }
        return result;
    }

    /**
     * Rethrows a checked exception without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(err).
        throw (T) thrown;
    }

}
