/*
 * Robolectric tests of the app's start screen: restoring the saved language, signing in, signing
 * out and changing the language. Each test gets a fresh AppHost, and the language is reset
 * afterwards because it is process-wide state.
 */
package com.zenrafen.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.close();
        // Puts the language back to Burmese so the next test starts in the same language.
        Language.choose("my");
    }

    @Test
    public void startRestoresTheSavedLanguageAndShowsTheSignInForm() {
        // commit() writes before launch, so the activity reads "en" while starting.
        RuntimeEnvironment.getApplication().getSharedPreferences(LanguageUi.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(LanguageUi.KEY, "en").commit();
        host.launch();
        assertEquals("en", Language.current());
        // The prefilled debug address shows the build is a debug one.
        assertEquals("http://127.0.0.1:8788", host.view("Choose your server").getText().toString());
        assertTrue(host.shows("Sign in"));
        assertTrue(host.shows("Password · at least 12 characters"));
    }

    @Test
    public void signInSavesTheAddressAndListsTheTestNodes() throws Exception {
        host.launch();
        // The first attempt fails at the server; the form stays, shows the translated error, and
        // publishes no client.
        host.signIn("tester", "wrong-password-0");
        host.until(() -> host.shows(Language.t("Invalid username or password.").toString()));
        assertNull(VpnTrialAccess.api);
        host.signIn("tester", "tester-password-1");
        host.until(() -> host.shows("Test node A") && host.shows("Test node B"));
        assertNotNull(VpnTrialAccess.api);
        // The saved address is the one that signed in, replacing the debug default.
        assertEquals("http://127.0.0.1:" + host.server.port(), host.activity
                .getSharedPreferences(VpnTrialActivity.PREFERENCES, Context.MODE_PRIVATE)
                .getString(VpnTrialActivity.ADDRESS, null));
        // Enabled because the first node was checked when the list arrived.
        assertTrue(host.view("Connect selected test node").isEnabled());
    }

    @Test
    public void signOutReturnsToTheForm() throws Exception {
        host.launch();
        host.signIn("tester", "tester-password-1");
        host.until(() -> host.shows("Test node A"));
        host.tap("Sign out");
        // Sign-out clears the client at once, before any background work, so no wait is needed.
        assertNull(VpnTrialAccess.api);
        assertTrue(host.shows(Language.t("Sign in").toString()));
    }

    @Test
    public void aChosenLanguageIsSavedAndReRendersTheScreen() {
        host.launch();
        host.tap("Language");
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 1 of the picker is English, as the stored "en" below shows.
        shadowOf(picker).clickOnItem(1);
        host.idle();
        assertEquals("en", host.activity.getSharedPreferences(LanguageUi.PREFERENCES, Context.MODE_PRIVATE)
                .getString(LanguageUi.KEY, null));
        assertTrue(host.shows("Sign in"));
        assertTrue(host.shows("Username"));
        // The hint text is also set as the field's content description.
        assertEquals("Password · at least 12 characters", host.view("Password · at least 12 characters").getContentDescription());
    }
}
