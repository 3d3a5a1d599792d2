/*
 * Checks strings from the server before they are used as tunnel addresses or DNS servers, by plain
 * text parsing without any name lookup. requireIPv4 turns a dotted quad into four octets, and
 * requirePrivateAddress builds on it to allow only the three private IPv4 ranges. Both throw
 * IllegalArgumentException on refusal and return normally on success.
 */
package com.zenrafen.vpn;

/** Checks lease addresses and DNS servers before they reach the WireGuard configuration. */
final class TrialNetworkPolicy {
    /** Accepts only a dotted-quad IPv4 literal. No host name is looked up. */
    static int[] requireIPv4(String address) {
        // The -1 limit keeps empty trailing parts, so "1.1.1.1." gives five parts and "1.1.1."
        // gives four with an empty last one; both fail. Null becomes zero parts and fails the same
        // way.
        String[] parts = address == null ? new String[0] : address.split("\\.", -1);
        if (parts.length != 4) {
            throw new IllegalArgumentException("Not an IPv4 literal");
        }
        int[] octets = new int[4];
        for (int index = 0; index < 4; index++) {
            // At most three digits, so no value can overflow before the range check.
            if (!parts[index].matches("[0-9]{1,3}") || Integer.parseInt(parts[index]) > 255) {
                throw new IllegalArgumentException("Not an IPv4 literal");
            }
            octets[index] = Integer.parseInt(parts[index]);
        }
        return octets;
    }

    /** Accepts a private IPv4 literal, bare or with /32, in 10/8, 172.16/12 or 192.168/16. */
    static void requirePrivateAddress(String address) {
        String host = address != null && address.endsWith("/32")
                ? address.substring(0, address.length() - 3) : address;
        int[] octets = requireIPv4(host);
        if (octets[0] == 10 || (octets[0] == 172 && octets[1] >= 16 && octets[1] <= 31)
                || (octets[0] == 192 && octets[1] == 168)) {
            return;
        }
        throw new IllegalArgumentException("Not a private IPv4 address");
    }

    private TrialNetworkPolicy() {
    }
}
