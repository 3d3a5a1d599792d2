/*
 * Unit tests for the HTTP client's address rules, its failure and session handling against a local
 * ControlServer, and the IPv4 checks in TrialNetworkPolicy. Each refused address is checked by its
 * exact message, because those messages are catalog keys that the app shows translated.
 */
package com.zenrafen.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.zenrafen.server.ControlServer;

import org.json.JSONObject;
import org.junit.Test;

public class ApiClientTest {
    /**
     * Builds a client from the address, expects the constructor to refuse it, and returns the
     * refusal message for comparison.
     */
    private static String refused(String address) {
        return assertThrows(IllegalArgumentException.class, () -> new ApiClient(address)).getMessage();
    }

    @Test
    public void onlyAnOriginIsAccepted() {
        assertEquals("Invalid server address", refused(""));
        assertEquals("Invalid server address", refused("http://[bad"));
        assertEquals("Invalid server address", refused("ftp://127.0.0.1"));
        assertEquals("Enter an origin only, e.g. https://your-host.example", refused("https://vpn.example/api"));
        assertEquals("Enter an origin only, e.g. https://your-host.example", refused("https://vpn.example?next=1"));
        assertEquals("Enter an origin only, e.g. https://your-host.example", refused("https://vpn.example#top"));
        assertEquals("HTTPS required. Debug HTTP is allowed only on 127.0.0.1 or localhost.", refused("http://vpn.example"));
        // Accepted because its only path is "/".
        new ApiClient("https://vpn.example:8443/");
        // Passes only when BuildConfig.DEBUG is true, since plain HTTP is otherwise refused.
        new ApiClient("http://localhost:8788");
    }

    @Test
    public void failuresCarryStatusAndServerCodeAndTheSessionStaysInTheClient() throws Exception {
        // server.port() gives the port the test clients connect to.
        ControlServer server = ControlServer.start(0);
        try {
            ApiClient client = new ApiClient("http://127.0.0.1:" + server.port());
            ApiClient.Failure wrong = assertThrows(ApiClient.Failure.class, () -> client.call("/api/auth/login",
                    new JSONObject().put("username", "tester").put("password", "wrong-password-0")));
            assertEquals(401, wrong.status);
            // The Failure's message is the server's "error" field as sent, before any translation.
            assertEquals("invalid username or password", wrong.getMessage());
            // A successful login makes the client store the session cookie, which the next call
            // sends back.
            client.call("/api/auth/login", new JSONObject().put("username", "tester").put("password", "tester-password-1"));
            assertEquals(2, client.call("/api/vpn/nodes", null).getJSONArray("nodes").length());
            // A second client pointed at the same server but holding no cookie is refused, so the
            // session stays in the client that signed in.
            ApiClient other = new ApiClient("http://localhost:" + server.port());
            assertEquals(401, assertThrows(ApiClient.Failure.class, () -> other.call("/api/vpn/nodes", null)).status);
            // An empty JSON body still makes the request a POST.
            ApiClient.Failure missing = assertThrows(ApiClient.Failure.class, () -> client.call("/api/vpn/leases/none/renew", new JSONObject()));
            assertEquals(404, missing.status);
        } finally {
            server.stop();
        }
    }

    @Test
    public void networkPolicyAcceptsOnlyIPv4AndPrivateLeaseAddresses() {
        TrialNetworkPolicy.requireIPv4("1.1.1.1");
        // "/32" is stripped before the octet and range checks.
        TrialNetworkPolicy.requirePrivateAddress("10.77.0.2/32");
        TrialNetworkPolicy.requirePrivateAddress("172.31.255.1");
        TrialNetworkPolicy.requirePrivateAddress("192.168.0.9");
        // Covers a host name, too few and too many parts, an octet over 255, a trailing non-digit,
        // empty and null input.
        for (String bad : new String[]{"dns.example", "1.1.1", "1.1.1.256", "1.1.1.1.1", "01.2.3.4x", "", null}) {
            assertThrows(IllegalArgumentException.class, () -> TrialNetworkPolicy.requireIPv4(bad));
        }
        for (String bad : new String[]{"172.32.0.1", "8.8.8.8", "10.0.0.0/24", "192.169.0.1"}) {
            assertThrows(IllegalArgumentException.class, () -> TrialNetworkPolicy.requirePrivateAddress(bad));
        }
    }
}
