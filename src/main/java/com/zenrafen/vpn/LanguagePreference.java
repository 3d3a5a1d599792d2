/*
 * restore applies the stored value through Language.choose, which normalizes it, so an unknown
 * value becomes Burmese. choose returns false and leaves the live language alone when the write
 * fails.
 */
package com.zenrafen.vpn;

final class LanguagePreference {
    interface Store {
        String read();

        boolean write(String language);
    }

    static void restore(Store store) {
        Language.choose(store.read());
    }

    /** Publishes a translation only after its preference has been durably stored. */
    static boolean choose(Store store, String requested) {
        String language = Language.normalize(requested);
        if (!store.write(language)) {
            return false;
        }
        Language.choose(language);
        return true;
    }

    private LanguagePreference() {
    }
}
