/*
 * Holds the app-wide language choice and builds Text objects that defer translation until they are
 * printed. t checks a key against the Burmese catalog and captures its format arguments. render
 * uses either the English key itself or the Burmese pattern, formats with Locale.ROOT, and first
 * renders any nested Text arguments in the same language. Because toString reads current on every
 * call, a stored Text shows whichever language is selected when it is displayed.
 */
package com.zenrafen.vpn;

import java.util.Locale;

final class Language {
    /**
     * Written by choose and read by Text.toString; volatile makes a new choice visible to other
     * threads without locking.
     */
    private static volatile String current = "my";

    /** Normalizes unknown persisted or supplied values to the default Burmese mode. */
    static String normalize(String language) {
        return "en".equals(language) ? "en" : "my";
    }

    static String current() {
        return current;
    }

    static void choose(String language) {
        current = normalize(language);
    }

    /** Returns a message resolved against the language selected when it is rendered. */
    static Text t(String key, Object... arguments) {
        // English rendering uses the key as its pattern, but Burmese rendering needs a MY entry,
        // so an unknown key fails here when the message is created rather than when it is shown.
        if (!LanguageCatalog.MY.containsKey(key)) {
            throw new IllegalArgumentException("Unknown app message key: " + key);
        }
        // Cloning the varargs array stops a caller that reuses its array from changing the message
        // afterwards.
        return new Text(key, arguments.clone(), false);
    }

    static Text join(Object... values) {
        // Joined texts have no key and only concatenate their rendered parts. For example,
        // join(t("Ready"), " · ", 3) yields the translated word, the separator and "3".
        return new Text("", values.clone(), true);
    }

    static Text status(String status) {
        // Any status code not listed falls back to "Unknown status".
        switch (status) {
            case "ready": return t("Ready");
            case "pending": return t("Pending");
            case "claimed": return t("Claimed");
            case "paid": return t("Paid");
            case "cancelled": return t("Cancelled");
            case "open": return t("Open");
            case "closed": return t("Closed");
            case "resolved": return t("Resolved");
            case "active": return t("Active");
            case "expired": return t("Expired");
            case "user": return t("User");
            case "superadmin": return t("Administrator");
            case "finance": return t("Finance");
            case "support": return t("Support");
            default: return t("Unknown status");
        }
    }

    private Language() {
    }

    /** Retains interface and server messages without freezing the selected language. */
    static final class Text implements CharSequence {
        private final String key;
        private final Object[] args;
        private final boolean joined;

        private Text(String key, Object[] args, boolean joined) {
            this.key = key;
            this.args = args;
            this.joined = joined;
        }

        String render(String language) {
            Object[] resolved = new Object[args.length];
            for (int index = 0; index < args.length; index++) {
                resolved[index] = args[index] instanceof Text
                        ? ((Text) args[index]).render(language) : args[index];
            }
            if (joined) {
                StringBuilder text = new StringBuilder();
                for (Object value : resolved) {
                    text.append(value);
                }
                return text.toString();
            }
            String pattern = "en".equals(normalize(language)) ? key : LanguageCatalog.MY.get(key);
            return String.format(Locale.ROOT, pattern, resolved);
        }

        @Override
        public String toString() {
            return render(current);
        }

        @Override
        public int length() {
            return toString().length();
        }

        @Override
        public char charAt(int index) {
            return toString().charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return toString().subSequence(start, end);
        }
    }
}
