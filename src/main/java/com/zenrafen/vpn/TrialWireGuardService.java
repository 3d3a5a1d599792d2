/*
 * Runs GoBackend's VPN service as this subclass so that each instance is counted in one shared
 * TrialDriverLifecycle. backendContext wraps the application context, so GoBackend's request to
 * start its own service is redirected here after registering a generation. onCreate adopts that
 * generation and onDestroy marks it finished, which releases awaitStopped. An Android revocation
 * is forwarded to VpnTrialService on the main thread.
 */
package com.zenrafen.vpn;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.wireguard.android.backend.GoBackend;

/** GoBackend VpnService subclass that tracks the lifecycle of each instance. */
public final class TrialWireGuardService extends GoBackend.VpnService {
    private static final TrialDriverLifecycle LIFECYCLE = new TrialDriverLifecycle();
    private long generation;

    @Override
    public void onCreate() {
        generation = LIFECYCLE.created();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marking the instance destroyed after super.onDestroy releases waiters only once the
        // backend's own teardown has run.
        LIFECYCLE.destroyed(generation);
    }

    @Override
    public void onRevoke() {
        new Handler(Looper.getMainLooper()).post(() -> VpnTrialService.stopCurrent(
                Language.t("Android revoked VPN authorization.")));
        super.onRevoke();
    }

    static boolean awaitStopped(long timeoutMillis) throws InterruptedException {
        return LIFECYCLE.awaitStopped(timeoutMillis);
    }

    /** Redirects GoBackend's start of its own VpnService to this subclass. */
    static Context backendContext(Context context) {
        return new ContextWrapper(context.getApplicationContext()) {
            @Override
            public ComponentName startService(Intent intent) {
                ComponentName component = intent.getComponent();
                if (component != null && component.getPackageName().equals(getPackageName())
                        && component.getClassName().equals(GoBackend.VpnService.class.getName())) {
                    TrialWireGuardService.LIFECYCLE.requested();
                    // Copying the intent leaves the caller's original untouched while its target
                    // class is replaced.
                    return super.startService(new Intent(intent)
                            .setClass(this, TrialWireGuardService.class));
                }
                return super.startService(intent);
            }
        };
    }

    static void requestStop(Context context) {
        context.stopService(new Intent(context, TrialWireGuardService.class));
    }
}
