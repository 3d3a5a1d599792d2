/*
 * Turns VPN trial failures into Language.Text messages. For API failures, server reason codes are
 * checked before HTTP statuses, so a 409 carrying "vpn_conflict" gets the lease message rather
 * than the generic conflict text. Every status of 500 or above shares one message. Failures with
 * other statuses, and every non-API exception, fall through to the connection message.
 */
package com.zenrafen.vpn;

final class VpnMessages {
    private VpnMessages() {
    }

    static CharSequence readable(Exception error) {
        // Non-API exceptions are never looked up in the catalog here, so their message text is not
        // shown.
        if (error instanceof ApiClient.Failure) {
            ApiClient.Failure failure = (ApiClient.Failure) error;
            String code = failure.getMessage();
            if ("vpn_grant_required".equals(code)) {
                return Language.t("Your account needs an administrator's time-limited VPN test grant.");
            }
            if ("vpn_lease_expired".equals(code)) {
                return Language.t("Your VPN test lease expired. Refresh and start a new test.");
            }
            if ("vpn_conflict".equals(code)) {
                return Language.t("An earlier test lease is still active. End it before starting another.");
            }
            if ("vpn_unavailable".equals(code)) {
                return Language.t("VPN testing is not enabled on this server yet.");
            }
            if (failure.status == 401) {
                return Language.t("Your login expired. Return home and sign in again.");
            }
            if (failure.status == 403) {
                return Language.t("This account does not have permission for VPN testing.");
            }
            if (failure.status == 404) {
                return Language.t("This server does not provide the VPN test API yet.");
            }
            if (failure.status == 409) {
                return Language.t("The test lease changed. Refresh its status before retrying.");
            }
            if (failure.status == 429) {
                return Language.t("Too many requests. Wait briefly, then refresh.");
            }
            // For example, both 502 and 503 land here.
            if (failure.status >= 500) {
                return Language.t("The server could not renew or start the test. The local tunnel is stopping.");
            }
        }
        return Language.t("The server could not be reached or its response was invalid. Check the connection and server address, then retry.");
    }
}
