/*
 * Foreground service that hosts one VPN trial controller. CONNECT checks sign-in, VPN
 * authorization and notification access, then starts the foreground notification, a wake lock and
 * the controller. Each controller update is published as a static Snapshot for a registered
 * observer, refreshes the wake lock and notification on a throttle, and ends the service once the
 * lifecycle helper says so. DISCONNECT stops the live controller or, when there is none, retries
 * teardown of an earlier tunnel through the controller's static path.
 */
package com.zenrafen.vpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.VpnService;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;

public final class VpnTrialService extends Service {
    static final String CONNECT = "com.zenrafen.vpn.CONNECT_TRIAL";
    static final String DISCONNECT = "com.zenrafen.vpn.DISCONNECT_TRIAL";
    private static final String CHANNEL = "vpn_trial";
    static final int NOTICE = 41;
    /**
     * The running instance, set in onCreate and cleared in onDestroy, used by the static entry
     * points.
     */
    private static VpnTrialService live;
    /**
     * Last published status, readable by screens that attach later. publish replaces it whole
     * rather than mutating it.
     */
    static volatile Snapshot snapshot = new Snapshot(Language.t("No VPN test is running."), false, false, 0L);
    static Listener observer;

    interface Listener { void changed(Snapshot next); }
    static final class Snapshot {
        final CharSequence text; final boolean running, interfaceUp; final long remaining;
        Snapshot(CharSequence text, boolean running, boolean interfaceUp, long remaining) {
            this.text = text; this.running = running; this.interfaceUp = interfaceUp; this.remaining = remaining;
        }
    }

    private VpnTrialController controller;
    private PowerManager.WakeLock wake;
    private final TrialServiceLifecycle lifecycle = new TrialServiceLifecycle();
    private boolean foregroundStarted, finishing;
    private long lastWake, lastNotice;

    /**
     * Prefers the live service's controller; otherwise falls back to the controller's static
     * teardown, which also handles a tunnel left by a closed controller.
     */
    static void stopCurrent(CharSequence reason) {
        if (live != null && live.controller != null) live.controller.stop(reason);
        else VpnTrialController.stopCurrent(reason);
    }

    /**
     * Called after an orphan teardown. Either result leaves the snapshot not running with no
     * remaining time.
     */
    static void reportOrphanCleanup(boolean confirmed) {
        publish(confirmed
                ? Language.t("Local VPN cleanup confirmed. Refresh test availability before reconnecting.")
                : Language.t("Local cleanup is still unconfirmed. Disconnect Shwe Net VPN in Android VPN settings, then retry cleanup here."),
                false, false, 0L);
    }

    @Override public void onCreate() {
        super.onCreate();
        LanguageUi.init(this);
        live = this;
        getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CHANNEL, Language.t("VPN test connection"), NotificationManager.IMPORTANCE_LOW));
        // With reference counting off, repeated acquire calls do not stack, and a single release
        // frees the lock.
        wake = getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ZenraFen:trialLease");
        wake.setReferenceCounted(false);
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no action, so the service just stops.
        if (intent == null) { stopSelf(); return START_NOT_STICKY; }
        if (DISCONNECT.equals(intent.getAction())) {
            // Without a controller, Disconnect retries the cleanup of an earlier tunnel.
            if (controller == null) { stopCurrent(Language.t("You disconnected the VPN test.")); stopSelf(); }
            else controller.stop(Language.t("You disconnected the VPN test."));
            return START_NOT_STICKY;
        }
        if (!CONNECT.equals(intent.getAction())) { stopSelf(); return START_NOT_STICKY; }
        // A second CONNECT is ignored while a controller exists or the service is finishing.
        if (controller != null || finishing) return START_NOT_STICKY;
        // An unconfirmed earlier teardown blocks reconnecting until Disconnect retries it.
        if (VpnTrialController.cleanupRequired()) {
            publish(Language.t("A previous VPN cleanup is unconfirmed. Tap Disconnect to retry local cleanup before reconnecting."), false, false, 0L);
            stopSelf(); return START_NOT_STICKY;
        }
        ApiClient client = VpnTrialAccess.api;
        String nodeId = intent.getStringExtra("node_id");
        // A non-null VpnService.prepare result means VPN consent has not been granted. Demo mode
        // and a missing node id are refused the same way.
        if (client == null || VpnTrialAccess.demo || nodeId == null || nodeId.isEmpty() || VpnService.prepare(this) != null) {
            publish(Language.t("Sign in and explicitly authorize this VPN test from the app before connecting."), false, false, 0L);
            stopSelf(); return START_NOT_STICKY;
        }
        try {
            // Missing notification permission or disabled notifications become a
            // SecurityException, so they share the catch below with a refused startForeground.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED)
                    || !getSystemService(NotificationManager.class).areNotificationsEnabled()) {
                throw new SecurityException();
            }
            Notification note = notification(Language.t("Starting your VPN test…"));
            // From Android 14 a foreground service type must be passed; the system-exempted type
            // is used here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(NOTICE, note, ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED);
            } else startForeground(NOTICE, note);
            foregroundStarted = true;
            // The initial 35 s hold covers the lease request and startup until listener updates
            // begin refreshing it.
            wake.acquire(35_000L);
            lastWake = SystemClock.elapsedRealtime();
            controller = new VpnTrialController(this, client, (text, running, up, remaining) -> {
                if (finishing) return;
                publish(text, running, up, remaining);
                if (running) {
                    long now = SystemClock.elapsedRealtime();
                    // The wake lock is refreshed at most every 5 s for the remaining lease plus 5
                    // s, capped at 35 s: 12,000 ms left gives 17,000 ms, and 60,000 ms left gives
                    // 35,000.
                    if (remaining > 0 && now - lastWake >= 5_000L) {
                        wake.acquire(Math.min(35_000L, remaining + 5_000L));
                        lastWake = now;
                    }
                    // Notification updates are limited to one per second, since the controller can
                    // emit on every 250 ms tick.
                    if (now - lastNotice >= 1_000L) {
                        getSystemService(NotificationManager.class).notify(NOTICE, notification(
                                up ? Language.t("Interface UP · server trial") : Language.t("Starting or stopping VPN test…")));
                        lastNotice = now;
                    }
                }
                // The finishing flag makes this run once; later callbacks return at the top.
                if (foregroundStarted && lifecycle.shouldFinish(running)) {
                    finishing = true; releaseWake(); stopForeground(STOP_FOREGROUND_REMOVE); stopSelf();
                }
            });
            // resume must come before start, because canStart refuses unless the controller is
            // marked foreground.
            controller.resume(); controller.start(nodeId);
        } catch (RuntimeException e) {
            // The wake lock is released here because this path never reaches the listener's finish
            // step.
            publish(Language.t("Android could not start the VPN foreground service. Check VPN authorization and notification access; no new tunnel was started."),
                    false, false, 0L);
            releaseWake(); stopSelf();
        }
        return START_NOT_STICKY;
    }

    private Notification notification(CharSequence status) {
        // Both PendingIntents are immutable; Disconnect targets this service with the DISCONNECT
        // action.
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, VpnTrialActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent disconnect = PendingIntent.getService(this, 1,
                new Intent(this, VpnTrialService.class).setAction(DISCONNECT),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.ic_shwe)
                .setContentTitle(Language.join("Shwe Net VPN · ", status))
                .setContentText(Language.t("Time-limited test; tap Disconnect to stop. Not commercial metering."))
                .setContentIntent(open).setCategory(Notification.CATEGORY_SERVICE)
                .setOnlyAlertOnce(true).setOngoing(true)
                .addAction(new Notification.Action.Builder(android.R.drawable.ic_media_pause, Language.t("Disconnect"), disconnect).build())
                .build();
    }

    /**
     * The snapshot is replaced before observers are notified, so an observer reading the static
     * field sees the same value.
     */
    private static void publish(CharSequence text, boolean running, boolean up, long remaining) {
        snapshot = new Snapshot(text, running, up, remaining);
        Listener current = observer; if (current != null) current.changed(snapshot);
    }
    /** Re-creates the channel and notification text in the current language while the service runs. */
    static void languageChanged() {
        // Nothing is redrawn unless the foreground notification is showing.
        if (live == null || !live.foregroundStarted || live.finishing) return;
        live.getSystemService(NotificationManager.class)
                .createNotificationChannel(new NotificationChannel(CHANNEL,
                        Language.t("VPN test connection"), NotificationManager.IMPORTANCE_LOW));
        // The notification text is derived from the snapshot, since no controller state is
        // consulted here.
        live.getSystemService(NotificationManager.class).notify(NOTICE, live.notification(snapshot.interfaceUp
                ? Language.t("Interface UP · server trial") : Language.t("Starting or stopping VPN test…")));
        Listener current = observer; if (current != null) current.changed(snapshot);
    }

    private void releaseWake() { if (wake != null && wake.isHeld()) wake.release(); }
    /**
     * finishing is set first so the close, whose stop still emits, neither publishes through the
     * listener nor re-enters the finish path.
     */
    @Override public void onDestroy() {
        finishing = true;
        if (controller != null) controller.close();
        releaseWake();
        // The final message replaces only a snapshot still marked running, so a finished or failed
        // status is kept.
        if (snapshot.running) {
            publish(Language.t("The VPN service stopped. Local cleanup was requested; the short server lease will expire. Reconnect explicitly after checking Android VPN settings."), false, false, 0L);
        }
        // live is cleared only if it still refers to this instance.
        if (live == this) live = null;
        super.onDestroy();
    }
    @Override public IBinder onBind(Intent intent) { return null; }
}
