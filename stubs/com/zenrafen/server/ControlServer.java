/*
 * STAND-IN for the app's control server, which is not in this repository. A small HTTP server on
 * 127.0.0.1 that answers the requests ApiClient makes: sign-in, test nodes and 30-second VPN test
 * leases. Accounts and nodes come from stubs/control-server.json; every answer is computed from
 * the request and the in-memory state. A VPN test grant is the operator's act: only grant() gives
 * one.
 */
package com.zenrafen.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wireguard.crypto.Key;
import com.wireguard.crypto.KeyPair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ControlServer {
    private static final long LEASE_SECONDS = 30;

    private final HttpServer http;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, JSONObject> nodes = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Set<String> granted = new HashSet<>();
    /** Leases by id, each with its owner under "account". */
    private final Map<String, JSONObject> leases = new LinkedHashMap<>();

    private ControlServer(int port) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "control-server.json")),
                StandardCharsets.UTF_8));
        JSONArray accounts = data.getJSONArray("accounts");
        for (int index = 0; index < accounts.length(); index++) {
            JSONObject account = accounts.getJSONObject(index);
            passwords.put(account.getString("username"), account.getString("password"));
        }
        JSONArray list = data.getJSONArray("nodes");
        for (int index = 0; index < list.length(); index++) {
            JSONObject node = list.getJSONObject(index);
            // Each node gets a fresh WireGuard key pair at start; only its public key is served.
            node.put("public_key", new KeyPair().getPublicKey().toBase64());
            nodes.put(node.getString("id"), node);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 at the given port; 0 takes a free one. */
    public static ControlServer start(int port) throws Exception {
        return new ControlServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The operator's grant of a time-limited VPN test to one account. */
    public synchronized void grant(String username) {
        granted.add(username);
    }

    /** The newest lease of an account as the server holds it, or null. */
    public synchronized JSONObject leaseOf(String username) throws Exception {
        JSONObject newest = null;
        for (JSONObject lease : leases.values()) {
            if (username.equals(lease.getString("account"))) {
                newest = lease;
            }
        }
        return newest == null ? null : view(newest, Instant.now());
    }

    private void handle(HttpExchange exchange) {
        int status = 200;
        JSONObject answer;
        try {
            synchronized (this) {
                answer = route(exchange);
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = new JSONObject();
            try {
                answer.put("error", refusal.getMessage());
            } catch (Exception ignored) {
                // put only fails on a null name.
            }
        } catch (Exception malformed) {
            status = 400;
            answer = new JSONObject();
            try {
                answer.put("error", "invalid request");
            } catch (Exception ignored) {
                // put only fails on a null name.
            }
        }
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            out.write(bytes);
        } catch (Exception closed) {
            exchange.close();
        }
    }

    private JSONObject route(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        JSONObject body = post ? new JSONObject(read(exchange.getRequestBody())) : new JSONObject();
        Instant now = Instant.now();
        if (post && path.equals("/api/auth/login")) {
            String username = body.optString("username");
            if (!passwords.containsKey(username) || !passwords.get(username).equals(body.optString("password"))) {
                throw new Refusal(401, "invalid username or password");
            }
            String session = UUID.randomUUID().toString();
            sessions.put(session, username);
            exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/; HttpOnly");
            return new JSONObject().put("username", username);
        }
        String account = account(exchange);
        if (!post && path.equals("/api/vpn/nodes")) {
            JSONArray list = new JSONArray();
            for (JSONObject node : nodes.values()) {
                list.put(new JSONObject().put("id", node.getString("id")).put("name", node.getString("name")));
            }
            return new JSONObject().put("nodes", list);
        }
        if (post && path.equals("/api/vpn/leases")) {
            return new JSONObject().put("server_time", now.toString()).put("lease", view(create(account, body, now), now));
        }
        String[] parts = path.split("/");
        if (post && parts.length == 6 && path.startsWith("/api/vpn/leases/")) {
            JSONObject lease = leases.get(parts[4]);
            if (lease == null || !account.equals(lease.getString("account"))) {
                throw new Refusal(404, "lease not found");
            }
            if (parts[5].equals("renew")) {
                if (!"active".equals(view(lease, now).getString("status"))) {
                    throw new Refusal(410, "vpn_lease_expired");
                }
                lease.put("expires_at", now.plusSeconds(LEASE_SECONDS).toString());
            } else if (parts[5].equals("revoke")) {
                lease.put("status", "revoked");
            } else {
                throw new Refusal(404, "not found");
            }
            return new JSONObject().put("server_time", now.toString()).put("lease", view(lease, now));
        }
        throw new Refusal(404, "not found");
    }

    private JSONObject create(String account, JSONObject body, Instant now) throws Exception {
        if (!granted.contains(account)) {
            throw new Refusal(403, "vpn_grant_required");
        }
        JSONObject node = nodes.get(body.optString("node_id"));
        if (node == null) {
            throw new Refusal(404, "node not found");
        }
        // Throws on a key that is not a WireGuard public key, which answers 400.
        Key.fromBase64(body.getString("public_key"));
        Set<String> used = new HashSet<>();
        for (JSONObject lease : leases.values()) {
            if ("active".equals(view(lease, now).getString("status"))) {
                if (account.equals(lease.getString("account"))) {
                    throw new Refusal(409, "vpn_conflict");
                }
                used.add(lease.getString("address"));
            }
        }
        String address = null;
        for (int host = 2; host < 255 && address == null; host++) {
            if (!used.contains("10.77.0." + host + "/32")) {
                address = "10.77.0." + host + "/32";
            }
        }
        if (address == null) {
            throw new Refusal(503, "vpn_unavailable");
        }
        JSONObject lease = new JSONObject().put("id", UUID.randomUUID().toString()).put("account", account)
                .put("status", "active").put("node_id", node.getString("id"))
                .put("public_key", body.getString("public_key")).put("address", address)
                .put("expires_at", now.plusSeconds(LEASE_SECONDS).toString());
        leases.put(lease.getString("id"), lease);
        return lease;
    }

    /** The lease as served: without its owner, expired once its time has passed, with its node. */
    private JSONObject view(JSONObject lease, Instant now) throws Exception {
        JSONObject shown = new JSONObject(lease.toString());
        shown.remove("account");
        if ("active".equals(shown.getString("status")) && !now.isBefore(Instant.parse(shown.getString("expires_at")))) {
            shown.put("status", "expired");
        }
        JSONObject node = nodes.get(lease.getString("node_id"));
        return shown.put("node", new JSONObject().put("id", node.getString("id"))
                .put("public_key", node.getString("public_key")).put("endpoint", node.getString("endpoint"))
                .put("dns", node.getJSONArray("dns")));
    }

    private String account(HttpExchange exchange) throws Refusal {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        for (String cookie : header == null ? new String[0] : header.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("session") && sessions.containsKey(pair[1])) {
                return sessions.get(pair[1]);
            }
        }
        throw new Refusal(401, "authentication required");
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String code) {
            super(code);
            this.status = status;
        }
    }
}
