/*
 * Tests the Language catalog: text made by t is rendered in the language current when it is turned
 * into a string, arguments are copied when the text is made, unknown keys are refused, and unknown
 * languages give Burmese. The last test checks that LanguagePreference changes the shown language
 * only when its store accepts the write.
 */
package com.zenrafen.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class LanguageTest {
    @After
    public void burmese() {
        // The language is process-wide, so each test leaves it as Burmese.
        Language.choose("my");
    }

    @Test
    public void textRendersInTheLanguageCurrentAtRenderTime() {
        Language.choose("en");
        // The argument is itself a translated text, not a plain string.
        CharSequence renewal = Language.t("Renewal failed. %1$s", Language.t("Signed out or server changed."));
        assertEquals("Renewal failed. Signed out or server changed.", renewal.toString());
        Language.choose("my");
        // The nested Text follows the outer one into Burmese.
        assertEquals(String.format(LanguageCatalog.MY.get("Renewal failed. %1$s"),
                LanguageCatalog.MY.get("Signed out or server changed.")), renewal.toString());
        CharSequence joined = Language.join("Shwe Net VPN · ", Language.t("Disconnect"));
        assertEquals("Shwe Net VPN · " + LanguageCatalog.MY.get("Disconnect"), joined.toString());
        // "fr" is not a supported language, and the current language stays Burmese.
        Language.choose("fr");
        assertEquals("my", Language.current());
    }

    @Test
    public void argumentsAreCopiedAndUnknownKeysRejected() {
        Language.choose("en");
        Object[] seconds = {5};
        CharSequence deadline = Language.t("Local lease safety deadline: %1$s seconds", seconds);
        // Changing the array afterwards does not change the text made from it.
        seconds[0] = 9;
        assertEquals("Local lease safety deadline: 5 seconds", deadline.toString());
        assertThrows(IllegalArgumentException.class, () -> Language.t("Not in the catalog"));
        // status maps a known role name to its label and anything else to "Unknown status".
        assertEquals("Administrator", Language.status("superadmin").toString());
        assertEquals("Unknown status", Language.status("lost").toString());
    }

    @Test
    public void aChoiceIsShownOnlyOnceItIsStored() {
        String[] stored = {null};
        LanguagePreference.Store failing = new LanguagePreference.Store() {
            public String read() {
                return "en";
            }

            public boolean write(String language) {
                return false;
            }
        };
        // restore takes the stored "en" even though this store cannot write.
        LanguagePreference.restore(failing);
        assertEquals("en", Language.current());
        // A failed write returns false and leaves the current language as it was.
        assertFalse(LanguagePreference.choose(failing, "my"));
        assertEquals("en", Language.current());
        LanguagePreference.Store working = new LanguagePreference.Store() {
            public String read() {
                return stored[0];
            }

            public boolean write(String language) {
                stored[0] = language;
                return true;
            }
        };
        // The unknown "xx" is stored as "my", and the write counts as a success.
        assertTrue(LanguagePreference.choose(working, "xx"));
        assertEquals("my", stored[0]);
        assertEquals("my", Language.current());
    }
}
