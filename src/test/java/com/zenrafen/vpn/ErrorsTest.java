/*
 * Checks how AppErrors and VpnMessages turn Failure statuses and server codes, and other
 * exceptions, into English text. A known code wins over the status, and the status or a generic
 * message is used when the code is null or unknown.
 */
package com.zenrafen.vpn;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

public class ErrorsTest {
    @Before
    public void english() {
        // All expected texts are English, so the language is set before each test.
        Language.choose("en");
    }

    /**
     * Wraps a status and code in a Failure and returns the mapped text as a string.
     */
    private static String app(int status, String code) {
        return AppErrors.readable(new ApiClient.Failure(status, code)).toString();
    }

    private static String vpn(int status, String code) {
        return VpnMessages.readable(new ApiClient.Failure(status, code)).toString();
    }

    @Test
    public void appErrorsMatchCodesBeforeStatuses() {
        // The same 401 gives different text with and without the server's code.
        assertEquals("Invalid username or password.", app(401, "invalid username or password"));
        assertEquals("Session expired. Sign in again.", app(401, null));
        // The code "reserved username" maps to the general username rule text.
        assertEquals("Username must be 3–64 letters, digits, dots, underscores or hyphens.", app(400, "reserved username"));
        assertEquals("The image is too large. Choose a PNG or JPEG no larger than 2 MiB.", app(400, "image_too_large"));
        // 404 and 503 without a code both read as a missing server feature.
        assertEquals("This feature is not available on the server yet.", app(404, null));
        assertEquals("This feature is not available on the server yet.", app(503, null));
        assertEquals("The request could not be completed. Check your input and retry.", app(500, null));
        // A non-API exception whose message is a catalog key is shown translated.
        assertEquals("Invalid server address", AppErrors.readable(new IllegalArgumentException("Invalid server address")).toString());
        assertEquals("Cannot reach the server or read its response. Check your address and connection, then retry.",
                AppErrors.readable(new IOException("connection refused")).toString());
    }

    @Test
    public void vpnMessagesMatchCodesBeforeStatuses() {
        assertEquals("Your account needs an administrator's time-limited VPN test grant.", vpn(403, "vpn_grant_required"));
        assertEquals("An earlier test lease is still active. End it before starting another.", vpn(409, "vpn_conflict"));
        assertEquals("VPN testing is not enabled on this server yet.", vpn(503, "vpn_unavailable"));
        assertEquals("Your VPN test lease expired. Refresh and start a new test.", vpn(410, "vpn_lease_expired"));
        assertEquals("Your login expired. Return home and sign in again.", vpn(401, null));
        assertEquals("This account does not have permission for VPN testing.", vpn(403, null));
        // "lease not found" is not a VPN code, so the 404 status decides the text.
        assertEquals("This server does not provide the VPN test API yet.", vpn(404, "lease not found"));
        assertEquals("The test lease changed. Refresh its status before retrying.", vpn(409, null));
        assertEquals("Too many requests. Wait briefly, then refresh.", vpn(429, null));
        assertEquals("The server could not renew or start the test. The local tunnel is stopping.", vpn(503, null));
        String unreachable = "The server could not be reached or its response was invalid. Check the connection and server address, then retry.";
        // A status with no VPN meaning falls back to the same text as a network failure.
        assertEquals(unreachable, vpn(400, null));
        assertEquals(unreachable, VpnMessages.readable(new IOException("reset")).toString());
    }
}
