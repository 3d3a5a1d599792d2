/*
 * Drives the app under Robolectric for the UI tests. It owns a local ControlServer, launches the
 * activity, types and taps by catalog text, and delivers service starts the way Android would.
 * Background work reaches the screen only through the main looper, so each action idles that
 * looper, and until polls it while the app's worker thread runs. close tears down access, service
 * and server in that order.
 */
package com.zenrafen.vpn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrafen.server.ControlServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

/** The host's part in the app tests: the control-server stand-in, the launch, taps and waits. */
final class AppHost implements AutoCloseable {
    /**
     * Started on construction and stopped in close; tests build server addresses from its port.
     */
    final ControlServer server;
    VpnTrialActivity activity;
    ServiceController<VpnTrialService> service;
    /**
     * Counts delivered starts so each startCommand gets a new, increasing start id.
     */
    private int starts;

    AppHost() throws Exception {
        server = ControlServer.start(0);
        // As in a fresh process.
        VpnTrialService.snapshot = new VpnTrialService.Snapshot(Language.t("No VPN test is running."), false, false, 0L);
    }

    VpnTrialActivity launch() {
        // setup() runs the activity through create, start and resume; idling then runs any tasks
        // it posted.
        activity = Robolectric.buildActivity(VpnTrialActivity.class).setup().get();
        idle();
        return activity;
    }

    void signIn(String username, String password) {
        type("Choose your server", "http://127.0.0.1:" + server.port());
        type("Username", username);
        type("Password · at least 12 characters", password);
        // The login runs on the app's worker thread, so callers wait with until before checking
        // the result.
        tap("Sign in");
    }

    /** Signs in and taps Connect, giving Android's VPN consent and notification access when asked. */
    void connect(String username, String password) throws InterruptedException {
        launch();
        signIn(username, password);
        // Waits for the node list, whose first entry is checked automatically so Connect is
        // enabled.
        until(() -> shows("Test node A"));
        tap("Connect selected test node");
        ShadowActivity screen = shadowOf(activity);
        Intent consent = screen.getNextStartedActivityForResult().intent;
        // From here on prepare reports consent as given, so the second tap moves on to
        // notification access.
        ShadowVpnService.setPrepareResult(null);
        screen.receiveResult(consent, Activity.RESULT_OK, null);
        assertTrue(shows(Language.t("Android VPN permission granted. Tap Connect again to start.")));
        tap("Connect selected test node");
        String[] asked = screen.getLastRequestedPermission().requestedPermissions;
        screen.grantPermissions(asked);
        // The permission result is delivered to the activity directly with a grant, which it turns
        // into the notice checked below.
        activity.onRequestPermissionsResult(screen.getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(shows(Language.t("Notification access granted. Tap Connect again to continue.")));
        tap("Connect selected test node");
        assertTrue(shows(Language.t("Starting the VPN test service…")));
        // The third tap only asked Android for a start; deliver runs it.
        deliver();
    }

    /** Android's part: runs the service start that the app asked for, on a new service if needed. */
    void deliver() {
        // Takes the next service start the app asked for; none means the app did not try to start
        // the service.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent == null) {
            throw new AssertionError("No service start was asked for");
        }
        // A service that stopped itself is destroyed and later rebuilt, as Android would create a
        // fresh instance for the next start.
        if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
            service = null;
        }
        if (service == null) {
            service = Robolectric.buildService(VpnTrialService.class, intent).create();
        }
        // The intent is set on the controller before each start so the service reads this start's
        // action and extras.
        service.withIntent(intent).startCommand(0, ++starts);
        idle();
    }

    void type(String hint, String text) {
        view(hint).setText(text);
    }

    void tap(String key) {
        View button = view(key);
        // Fails the test rather than clicking a disabled button, which would do nothing and hide
        // the cause.
        assertTrue(key, button.isEnabled());
        button.performClick();
        idle();
    }

    /** The shown view whose text or hint is the catalog text in the language shown now. */
    TextView view(String key) {
        // Keys are translated with the current language, so the same key finds the view in English
        // or Burmese.
        TextView found = find(activity.getWindow().getDecorView(), Language.t(key).toString());
        if (found == null) {
            throw new AssertionError("Not on screen: " + key);
        }
        return found;
    }

    /** Whether a shown text contains this one. */
    boolean shows(CharSequence text) {
        return find(activity.getWindow().getDecorView(), text.toString()) != null;
    }

    /**
     * Depth-first search for the first TextView whose text contains the wanted string or whose
     * hint equals it exactly.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && (((TextView) view).getText().toString().contains(text)
                || text.equals(String.valueOf(((TextView) view).getHint())))) {
            return (TextView) view;
        }
        for (int index = 0; view instanceof ViewGroup && index < ((ViewGroup) view).getChildCount(); index++) {
            TextView found = find(((ViewGroup) view).getChildAt(index), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    void idle() {
        // Runs every task posted to the main looper, including the app's runOnUiThread results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the app's background work makes the condition true. */
    void until(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for up to 15 seconds, idling the main looper each time so results
        // posted from the worker thread are applied.
        for (long end = System.currentTimeMillis() + 15_000L; System.currentTimeMillis() < end; Thread.sleep(10L)) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("Timed out");
    }

    @Override
    public void close() {
        // Clearing access first stops any running test; idling lets the resulting updates run
        // before the service is destroyed.
        VpnTrialAccess.clear();
        idle();
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }
}
