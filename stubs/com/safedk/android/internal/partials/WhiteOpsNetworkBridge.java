// Stand-in for SafeDK's WhiteOpsNetworkBridge: the bridge methods only make the plain
// HttpURLConnection calls they wrap, with no monitoring.
package com.safedk.android.internal.partials;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

/**
 * Each method only forwards to the matching connection call, returning or throwing what it does.
 */
public final class WhiteOpsNetworkBridge {

    private WhiteOpsNetworkBridge() {
    }

    public static InputStream urlConnectionGetInputStream(URLConnection connection) throws IOException {
        return connection.getInputStream();
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection connection) throws IOException {
        return connection.getOutputStream();
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection connection) throws IOException {
        return connection.getResponseCode();
    }

    public static void httpUrlConnectionDisconnect(HttpURLConnection connection) {
        connection.disconnect();
    }
}
