package com.zenrafen.vpn;

/** Holds the API client used for VPN trials. */
final class VpnTrialAccess {
    static ApiClient api;
    static boolean demo;

    static void clear() {
        api = null;
        demo = false;
        // Clearing also stops any trial started under the previous sign-in or server.
        VpnTrialService.stopCurrent(Language.t("Signed out or server changed."));
    }
}
