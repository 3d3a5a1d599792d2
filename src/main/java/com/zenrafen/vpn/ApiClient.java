/*
 * Talks JSON over HTTP to one server origin, validated once in the constructor and fixed for the
 * object's life. Every request goes through call, which attaches the cookie last remembered, sends
 * an optional JSON body, remembers any new cookie, and either returns the parsed object or throws
 * Failure with the HTTP status and the server's error code. The cookie is the only mutable state.
 * It is read and written under the object's lock, because calls can run on a worker thread while
 * other threads hold the same client.
 */
package com.zenrafen.vpn;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/** JSON client for one server origin. Its session cookie lives only in this object's memory. */
final class ApiClient {
    /** A non-2xx answer. The message is the server's "error" code, or null when it sent none. */
    static final class Failure extends Exception {
        /**
         * The HTTP status of the refused answer, kept apart from the message so callers can choose
         * text by status when the code is null or unknown.
         */
        final int status;

        Failure(int status, String code) {
            super(code);
            this.status = status;
        }
    }

    private final String origin;
    /**
     * Only the name=value part of the last remembered Set-Cookie header; null until the server
     * sets one.
     */
    private String cookie;

    /** Rejects anything but an origin. Each message is a catalog key, so AppErrors shows it. */
    ApiClient(String address) {
        URI uri;
        try {
            // Trimming first lets pasted addresses with stray spaces pass; new URI("") parses, so
            // an empty entry fails the scheme check below instead.
            uri = new URI(address.trim());
        } catch (Exception invalid) {
            throw new IllegalArgumentException("Invalid server address");
        }
        // A scheme-less entry such as "vpn.example" parses with a null scheme and is refused here.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (!(scheme.equals("https") || scheme.equals("http")) || uri.getHost() == null) {
            throw new IllegalArgumentException("Invalid server address");
        }
        if ((uri.getRawPath() != null && !uri.getRawPath().isEmpty() && !uri.getRawPath().equals("/"))
                || uri.getRawQuery() != null || uri.getRawFragment() != null) {
            throw new IllegalArgumentException("Enter an origin only, e.g. https://your-host.example");
        }
        // Lower-casing is only for this comparison; the origin below keeps the authority as typed.
        String host = uri.getHost().toLowerCase();
        if (scheme.equals("http") && (!BuildConfig.DEBUG
                || !(host.equals("127.0.0.1") || host.equals("localhost")))) {
            throw new IllegalArgumentException("HTTPS required. Debug HTTP is allowed only on 127.0.0.1 or localhost.");
        }
        // The raw authority keeps any port, so requests go back to exactly the host and port
        // entered.
        origin = scheme + "://" + uri.getRawAuthority();
    }

    /** POSTs the body as JSON, or GETs when it is null, and returns the answer's JSON object. */
    JSONObject call(String path, JSONObject body) throws Exception {
        // The path is appended as-is; call expects it to start with "/" and to carry any query
        // itself.
        HttpURLConnection connection = (HttpURLConnection) new URL(origin + path).openConnection();
        try {
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(15_000);
            // Read through the lock so a cookie stored by another thread's call is seen here.
            String sent = session();
            if (sent != null) {
                connection.setRequestProperty("Cookie", sent);
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                // Closing the stream ends the body before the response code is requested.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Blocks until the answer arrives, bounded by the read timeout; a timeout or refused
            // connection throws an IOException that callers map to an unreachable-server message.
            int status = connection.getResponseCode();
            String received = connection.getHeaderField("Set-Cookie");
            if (received != null) {
                // Drops cookie attributes: "sid=abc; Path=/; HttpOnly" is stored as "sid=abc" and
                // sent back as the Cookie header. A later Set-Cookie replaces it.
                remember(received.split(";", 2)[0]);
            }
            boolean ok = status >= 200 && status < 300;
            // For a failure the body comes from the error stream, which may be null; read then
            // returns "", and the JSON parse below throws, leaving the code null.
            String text = read(ok ? connection.getInputStream() : connection.getErrorStream());
            if (!ok) {
                String code = null;
                try {
                    // optString with a null fallback keeps a missing "error" field as null rather
                    // than an empty string.
                    code = new JSONObject(text).optString("error", null);
                } catch (Exception notJson) {
                    // A failure without a JSON body keeps a null code; its status still maps.
                }
                throw new Failure(status, code);
            }
            // A 2xx body that is not a JSON object throws here, so callers see a parse error
            // rather than an empty result.
            return new JSONObject(text);
        } finally {
            // Runs on both success and failure.
            connection.disconnect();
        }
    }

    private synchronized String session() {
        return cookie;
    }

    private synchronized void remember(String value) {
        cookie = value;
    }

    /**
     * Reads the whole stream as UTF-8 and closes it; a null stream, as from getErrorStream with no
     * body, gives "".
     */
    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
