/*
 * Maps an exception to a Language.Text message for display. API failures are matched first against
 * exact server message strings and then by HTTP status, with a generic input message as the
 * fallback. Other exceptions whose message is itself a catalog key pass through, and anything else
 * becomes a connection message.
 */
package com.zenrafen.vpn;

final class AppErrors {
    /** Converts failures to localized UI text. */
    static CharSequence readable(Exception error) {
        String code = error.getMessage();
        if (error instanceof ApiClient.Failure) {
            ApiClient.Failure failure = (ApiClient.Failure) error;
            // Exact message matches come before the status checks, so a specific server reason
            // wins over a broader status. For example, a 401 carrying "invalid username or
            // password" shows the credential message, not session expiry.
            if ("invalid username or password".equals(code)) {
                return Language.t("Invalid username or password.");
            }
            if ("username unavailable".equals(code)) {
                return Language.t("That username is unavailable. Choose another.");
            }
            if ("username must be 3-64 ASCII letters, digits, dot, underscore or hyphen".equals(code)
                    || "reserved username".equals(code)) {
                return Language.t("Username must be 3–64 letters, digits, dots, underscores or hyphens.");
            }
            if ("password must be 12-128 characters".equals(code)) {
                return Language.t("Password must be 12–128 characters.");
            }
            if (failure.status == 401) {
                return Language.t("Session expired. Sign in again.");
            }
            if (failure.status == 403) {
                return Language.t("This action is not permitted. Refresh or sign in again.");
            }
            if (failure.status == 409) {
                return Language.t("The request conflicts with current data. Refresh and retry.");
            }
            if (failure.status == 413 || "image_too_large".equals(code)) {
                return Language.t("The image is too large. Choose a PNG or JPEG no larger than 2 MiB.");
            }
            if (failure.status == 429) {
                return Language.t("Too many requests. Wait briefly, then refresh.");
            }
            if (failure.status == 503 || failure.status == 404) {
                return Language.t("This feature is not available on the server yet.");
            }
            return Language.t("The request could not be completed. Check your input and retry.");
        }
        // The containsKey check keeps Language.t from throwing IllegalArgumentException on a
        // message that is not a key. A null message goes straight to the connection text.
        if (code != null && LanguageCatalog.MY.containsKey(code)) {
            return Language.t(code);
        }
        return Language.t("Cannot reach the server or read its response. Check your address and connection, then retry.");
    }

    private AppErrors() {
    }
}
