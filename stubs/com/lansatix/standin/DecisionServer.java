// Stand-in for the ad-decision server of com.lansatix.sdk: a small HTTP server on loopback that
// answers the SDK's config (/dcf), session (/gs) and postback (/pb) requests, using the SDK's
// protocol cipher (cipher.PayloadCipher). Start it with
//   java -cp app/target/classes com.lansatix.standin.DecisionServer [port] [--nostart]
// and point the SDK at it with the system property lansatix.server=http://127.0.0.1:PORT.
package com.lansatix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DecisionServer {

    /**
     * The product config: every slot DataCollector knows is sampled (1) for ads and mkt; no
     * product may run in active mode.
     */
    private static final String PRODUCT_CONFIG = "{\"sl\":{"
            + "\"rot\":{\"ads\":1,\"mkt\":1},\"ref\":{\"ads\":1,\"mkt\":1},"
            + "\"href\":{\"ads\":1,\"mkt\":1},\"dc\":{\"ads\":1,\"mkt\":1}},\"am\":\"[]\"}";

    private final HttpServer server;
    private final boolean noStart;
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final BlockingQueue<String> payloads = new LinkedBlockingQueue<>();

    /**
     * @param port    0 for any free port
     * @param noStart whether the config tells the SDK not to start
     */
    public DecisionServer(int port, boolean noStart) throws IOException {
        this.noStart = noStart;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/dcf", this::config);
        server.createContext("/gs", this::session);
        server.createContext("/pb", this::postback);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 && !args[0].startsWith("--") ? Integer.parseInt(args[0]) : 0;
        DecisionServer s = new DecisionServer(port, Arrays.asList(args).contains("--nostart"));
        s.start();
        System.out.println("Decision server listening: -Dlansatix.server=" + s.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Scheme, host and port, the value for lansatix.server.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The next decrypted payload a postback delivered, or null after the timeout.
     */
    public String takePayload(long timeoutMillis) throws InterruptedException {
        return payloads.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * pc is the product config encrypted with the client id, then Base64 once more.
     */
    private void config(HttpExchange ex) throws IOException {
        String ci = query(ex).get("ci");
        if (ci == null) {
            reply(ex, 400, "");
            return;
        }
        String pc = Base64.getEncoder().encodeToString(
                encrypt(PRODUCT_CONFIG, ci).getBytes(StandardCharsets.UTF_8));
        reply(ex, 200, "{\"nostart\":" + (noStart ? 1 : 0) + ",\"pcv\":\"1\",\"pc\":\"" + pc + "\"}");
    }

    /**
     * A new session; 400 when the decision data ct is sent and is not Base64 of a JSON object.
     */
    private void session(HttpExchange ex) throws IOException {
        String ct = query(ex).get("ct");
        String content;
        try {
            content = ct == null ? "{" : new String(Base64.getDecoder().decode(ct), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            content = "";
        }
        if (!content.startsWith("{")) {
            reply(ex, 400, "");
            return;
        }
        String sid = UUID.randomUUID().toString();
        sessions.add(sid);
        reply(ex, 200, "{\"sid\":\"" + sid + "\",\"postback\":\"" + url() + "/pb?sid=" + sid
                + "\",\"datatoken\":\"" + UUID.randomUUID() + "\"}");
    }

    /**
     * 200 only when the body decrypts with the session id of the URL into a JSON object.
     */
    private void postback(HttpExchange ex) throws IOException {
        String sid = query(ex).get("sid");
        byte[] body = ex.getRequestBody().readAllBytes();
        String payload = null;
        if (sid != null && sessions.contains(sid)) {
            try {
                payload = decrypt(new String(body, StandardCharsets.UTF_8), sid);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                payload = null;
            }
        }
        if (payload != null && payload.startsWith("{")) {
            System.out.println("Decision payload " + ex.getRequestURI().getRawQuery() + ": " + payload);
            payloads.add(payload);
            reply(ex, 200, "");
        } else {
            reply(ex, 400, "");
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> r = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    r.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return r;
    }

    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    // The protocol cipher, as cipher.PayloadCipher: AES/CBC/PKCS5Padding keyed with SHA-256 of the
    // key string; Base64 of the 16-byte IV followed by the cipher text.

    private static String encrypt(String text, String key) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + data.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decrypt(String text, String key) throws GeneralSecurityException {
        byte[] b = Base64.getDecoder().decode(text.trim());
        if (b.length < 32) {
            throw new IllegalArgumentException("Cipher text too short");
        }
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(b, 16)).doFinal(b, 16, b.length - 16);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
        return c;
    }
}
