package com.zenrafen.vpn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrafen.server.ControlServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** The host's part in the app tests: the control-server stand-in, the launch, taps and waits. */
final class AppHost implements AutoCloseable {
    final ControlServer server;
    VpnTrialActivity activity;

    AppHost() throws Exception {
        server = ControlServer.start(0);
    }

    VpnTrialActivity launch() {
        activity = Robolectric.buildActivity(VpnTrialActivity.class).setup().get();
        idle();
        return activity;
    }

    void signIn(String username, String password) {
        type("Choose your server", "http://127.0.0.1:" + server.port());
        type("Username", username);
        type("Password · at least 12 characters", password);
        tap("Sign in");
    }

    void type(String hint, String text) {
        view(hint).setText(text);
    }

    void tap(String key) {
        View button = view(key);
        assertTrue(key, button.isEnabled());
        button.performClick();
        idle();
    }

    /** The shown view whose text or hint is the catalog text in the language shown now. */
    TextView view(String key) {
        TextView found = find(activity.getWindow().getDecorView(), Language.t(key).toString());
        if (found == null) {
            throw new AssertionError("Not on screen: " + key);
        }
        return found;
    }

    boolean shows(String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && (text.equals(((TextView) view).getText().toString())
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the app's background work makes the condition true. */
    void until(BooleanSupplier condition) throws InterruptedException {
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
        VpnTrialAccess.clear();
        idle();
        server.stop();
    }
}
