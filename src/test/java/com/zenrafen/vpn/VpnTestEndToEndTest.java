/*
 * Drives the app end to end under Robolectric. AppHost runs the activity and service against a
 * ControlServer, and ShadowGoBackend records which tunnel config is up. Each test checks the
 * screen, the notification, the tunnel and the server's copy of the lease together. Screen texts
 * are compared through Language.t, so they match whichever language is chosen.
 */
package com.zenrafen.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.wireguard.android.backend.ShadowGoBackend;

import java.time.Duration;
import java.time.Instant;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VpnTestEndToEndTest {
    /**
     * This is the tunnel name under which ShadowGoBackend records the running config.
     */
    private static final String TUNNEL = "shwe-trial";
    private AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
        // Only tester is granted here; second stays without a grant so that the refusal test can
        // meet the 403.
        host.server.grant("tester");
    }

    @After
    public void stop() {
        host.close();
        // Restores "my" after each test, since Language.choose is static and a language picked in
        // one test would otherwise carry into the next.
        Language.choose("my");
    }

    private void connected() throws Exception {
        host.connect("tester", "tester-password-1");
        host.until(() -> host.shows(Language.t("Interface UP · waiting for a peer handshake. Internet reachability is not verified.")));
    }

    private Notification notice() {
        // Looks up the app's notification by VpnTrialService.NOTICE in Robolectric's shadow
        // NotificationManager.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(VpnTrialService.NOTICE);
    }

    private void interfaceDown(CharSequence reason) throws Exception {
        host.until(() -> host.shows(Language.t("%1$s Local interface is down. Server revocation is best effort; any unrevoked lease expires automatically.", reason)));
        // A null from ShadowGoBackend.running means that no config is up under TUNNEL.
        assertNull(ShadowGoBackend.running(TUNNEL));
    }

    private void revokedOnServer() throws Exception {
        host.until(() -> {
            try {
                return "revoked".equals(host.server.leaseOf("tester").getString("status"));
            } catch (Exception e) {
                // Checked exceptions from leaseOf are rethrown as AssertionError because the
                // condition lambda cannot throw them.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void connectTakesALeaseBringsTheTunnelUpAndRenewsIt() throws Exception {
        connected();
        JSONObject lease = host.server.leaseOf("tester");
        assertEquals("active", lease.getString("status"));
        // The key the app sent in its lease request must be the one its tunnel interface runs
        // with.
        assertEquals(lease.getString("public_key"), ShadowGoBackend.running(TUNNEL).getInterface().getKeyPair().getPublicKey().toBase64());
        // Moves the main looper's clock 10 s forward so the app renews. The server must then
        // report a later expires_at under the same id, which shows that a renewal extends the
        // lease rather than taking a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        host.until(() -> {
            try {
                JSONObject renewed = host.server.leaseOf("tester");
                return Instant.parse(renewed.getString("expires_at")).isAfter(Instant.parse(lease.getString("expires_at")));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(lease.getString("id"), host.server.leaseOf("tester").getString("id"));
        // Zero byte counters and no handshake are what ShadowGoBackend.getStatistics reports for
        // every peer.
        host.until(() -> host.shows(Language.t("Interface UP · %1$s\nReceived %2$s bytes / sent %3$s bytes\nDevice observations only; no commercial charging or reachability guarantee.",
                Language.t("No peer handshake observed"), 0L, 0L)));
        // The renewal moved the local deadline past the 20 s left of the first lease.
        host.until(() -> VpnTrialService.snapshot.remaining > 20_000L);
        // remaining is in milliseconds and is shown as whole seconds, because the integer division
        // drops the rest.
        assertTrue(host.shows(Language.t("Local lease safety deadline: %1$s seconds", VpnTrialService.snapshot.remaining / 1000)));
        assertTrue(notice().extras.getCharSequence(Notification.EXTRA_TITLE).toString()
                .contains(Language.t("Interface UP · server trial").toString()));
        // Tapping the notification must open VpnTrialActivity.
        assertEquals(VpnTrialActivity.class.getName(),
                shadowOf(notice().contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void disconnectFromTheScreenStopsTheTunnelAndRevokesTheLease() throws Exception {
        connected();
        host.tap("Disconnect VPN test");
        host.deliver();
        interfaceDown(Language.t("You disconnected the VPN test."));
        revokedOnServer();
    }

    @Test
    public void languageChoiceAndNotificationDisconnectWhileRunning() throws Exception {
        connected();
        Notification before = notice();
        host.tap("Language");
        // Item 1 is the second entry of the language dialog; after it is chosen, the notification
        // must be a new object and the vpn_trial channel must be renamed.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        host.idle();
        assertNotEquals(before, notice());
        assertEquals("VPN test connection", RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)
                .getNotificationChannel("vpn_trial").getName().toString());
        // The notification's first action must disconnect just as the screen's button does.
        notice().actions[0].actionIntent.send();
        host.deliver();
        interfaceDown(Language.t("You disconnected the VPN test."));
        revokedOnServer();
    }

    @Test
    public void serverRefusalsAndAFailedRenewalStopTheTest() throws Exception {
        host.connect("second", "second-password-2");
        // ControlServer refuses the ungranted account with 403 vpn_grant_required, which the app
        // shows as this grant message, and the service must not stay running.
        host.until(() -> host.shows(Language.t("Your account needs an administrator's time-limited VPN test grant.")));
        host.until(() -> !VpnTrialService.snapshot.running);
        host.tap("Sign out");
        // The grant arrives after sign-out, and a fresh sign-in lists the nodes again.
        host.server.grant("second");
        host.signIn("second", "second-password-2");
        host.until(() -> host.shows("Test node A"));
        host.tap("Connect selected test node");
        host.deliver();
        host.until(() -> host.shows(Language.t("Interface UP · waiting for a peer handshake. Internet reachability is not verified.")));
        // A second ApiClient signs in as the same account, because ControlServer lets only the
        // lease's owner revoke a lease and answers 404 to anyone else.
        ApiClient operator = new ApiClient("http://127.0.0.1:" + host.server.port());
        operator.call("/api/auth/login", new JSONObject().put("username", "second").put("password", "second-password-2"));
        operator.call("/api/vpn/leases/" + host.server.leaseOf("second").getString("id") + "/revoke", new JSONObject());
        // Once revoked, the lease no longer reads active, so the next renewal within these 10 s
        // gets 410 vpn_lease_expired. The app reports that as an expired lease and takes the
        // tunnel down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        interfaceDown(Language.t("Renewal failed. %1$s", Language.t("Your VPN test lease expired. Refresh and start a new test.")));
    }

    @Test
    public void androidRevokingTheVpnStopsTheTest() throws Exception {
        connected();
        ServiceController<TrialWireGuardService> vpn = Robolectric.buildService(TrialWireGuardService.class).create();
        // Calls onRevoke as Android does when it withdraws VPN permission; the service is
        // destroyed afterwards to finish the shutdown.
        vpn.get().onRevoke();
        host.idle();
        vpn.destroy();
        interfaceDown(Language.t("Android revoked VPN authorization."));
    }

    @Test
    public void signOutStopsARunningTest() throws Exception {
        connected();
        host.tap("Sign out");
        assertTrue(host.shows(Language.t("Sign in")));
        CharSequence down = Language.t("%1$s Local interface is down. Server revocation is best effort; any unrevoked lease expires automatically.",
                Language.t("Signed out or server changed."));
        // After sign-out the screen shows the sign-in form, so the down message is checked in the
        // service snapshot instead of on screen.
        host.until(() -> VpnTrialService.snapshot.text.toString().equals(down.toString()));
        assertNull(ShadowGoBackend.running(TUNNEL));
    }

    @Test
    public void anUnconfirmedCleanupRefusesReconnectUntilItIsConfirmed() throws Exception {
        connected();
        // Android's VPN service does not stop, so the local disconnect cannot be confirmed.
        ServiceController<TrialWireGuardService> vpn = Robolectric.buildService(TrialWireGuardService.class).create();
        host.tap("Disconnect VPN test");
        host.deliver();
        host.until(() -> host.shows(Language.t("Local disconnect could not be confirmed. Open Android VPN settings and disconnect Shwe Net VPN before retrying.")));
        host.service.destroy();
        host.service = null;
        host.tap("Connect selected test node");
        host.deliver();
        // Connect is refused while the cleanup gate is still required.
        assertTrue(host.shows(Language.t("A previous VPN cleanup is unconfirmed. Tap Disconnect to retry local cleanup before reconnecting.")));
        // Destroying the VPN service lets the next Disconnect confirm the cleanup and clear the
        // gate.
        vpn.destroy();
        host.tap("Disconnect VPN test");
        host.deliver();
        host.until(() -> host.shows(Language.t("Local VPN cleanup confirmed. Refresh test availability before reconnecting.")));
        assertFalse(VpnTrialController.cleanupRequired());
        host.tap("Connect selected test node");
        host.deliver();
        host.until(() -> host.shows(Language.t("Interface UP · waiting for a peer handshake. Internet reachability is not verified.")));
    }

    @Test
    public void restartsAndRepeatedConnectsStartNoSecondTest() throws Exception {
        // Android restarts a sticky service with a null intent. Both that start and a start with
        // an unknown action must stop the service at once and leave nothing running.
        ServiceController<VpnTrialService> restarted = Robolectric.buildService(VpnTrialService.class, null).create().startCommand(0, 1);
        assertTrue(shadowOf(restarted.get()).isStoppedBySelf());
        restarted.destroy();
        ServiceController<VpnTrialService> unknown = Robolectric.buildService(VpnTrialService.class,
                new Intent("com.zenrafen.vpn.UNKNOWN")).create().startCommand(0, 1);
        assertTrue(shadowOf(unknown.get()).isStoppedBySelf());
        unknown.destroy();
        assertFalse(VpnTrialService.snapshot.running);
        connected();
        String first = host.server.leaseOf("tester").getString("id");
        // A second CONNECT for node-b while a test is running must be ignored: the service keeps
        // running, the server keeps the first lease id and the tunnel stays up.
        host.service.withIntent(new Intent(host.activity, VpnTrialService.class)
                .setAction(VpnTrialService.CONNECT).putExtra("node_id", "node-b")).startCommand(0, 9);
        host.idle();
        assertFalse(shadowOf(host.service.get()).isStoppedBySelf());
        assertEquals(first, host.server.leaseOf("tester").getString("id"));
        assertNotNull(ShadowGoBackend.running(TUNNEL));
    }
}
