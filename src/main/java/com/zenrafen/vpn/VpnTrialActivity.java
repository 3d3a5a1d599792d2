/*
 * Builds the app's only screen in code and switches between a sign-in form and a VPN test page
 * depending on whether a signed-in client is held in VpnTrialAccess.api. Network work goes to a
 * single background thread, and its results come back through runOnUiThread to update views. The
 * VPN service publishes Snapshot values, which render turns into status text and button states.
 * Starting a test takes up to three taps: one for VPN consent, one for notification access on
 * newer Android, and one for the start itself.
 */
package com.zenrafen.vpn;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/** The app's start: sign-in to a chosen server, then the VPN test for one of its test nodes. */
public final class VpnTrialActivity extends Activity {
    /**
     * Name of the preferences file that holds only the last server address that signed in
     * successfully.
     */
    static final String PREFERENCES = "shwe_server";
    static final String ADDRESS = "address";
    /**
     * Request codes that let the result callbacks tell the VPN consent screen from the
     * notification permission prompt.
     */
    private static final int REQUEST_VPN = 1;
    private static final int REQUEST_NOTIFICATIONS = 2;
    /** Sign-in and node requests run here, off the main thread. */
    private static final ExecutorService WORK = Executors.newSingleThreadExecutor();

    /**
     * Rebuilt on every show(); the builders below append to it, so their call order is the
     * screen's order.
     */
    private LinearLayout page;
    /**
     * Null while the sign-in form is shown, which makes render a no-op; vpn() sets it.
     */
    private LanguageUi.Label status;
    private LanguageUi.Label notice;
    private RadioGroup nodes;
    private LanguageUi.Action connect;
    private LanguageUi.Action disconnect;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        LanguageUi.init(this);
        show();
    }

    /**
     * The service may have changed state while the activity was paused, so the latest snapshot is
     * rendered right after subscribing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The observer may be called off the main thread, so each update is posted to the UI
        // thread before it touches views.
        VpnTrialService.observer = next -> runOnUiThread(() -> render(next));
        render(VpnTrialService.snapshot);
    }

    @Override
    protected void onPause() {
        // Cleared so the service stops pushing updates into a screen that is not visible.
        VpnTrialService.observer = null;
        super.onPause();
    }

    /** Shows the sign-in form while no server session is held, and the VPN test after. */
    private void show() {
        page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        // Reset before building so render ignores snapshots until the VPN page creates its labels.
        status = null;
        if (VpnTrialAccess.api == null) {
            signIn();
        } else {
            vpn();
        }
        // Added after either page, so the language control is always last on the screen.
        action(Language.t("Language"), view -> LanguageUi.picker(this));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
    }

    private void signIn() {
        EditText address = field(Language.t("Choose your server"),
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        // Only the address is kept: no password or session cookie reaches app storage.
        address.setText(getSharedPreferences(PREFERENCES, MODE_PRIVATE)
                .getString(ADDRESS, BuildConfig.DEBUG ? "http://127.0.0.1:8788" : ""));
        // Username and password views are local to this form and are dropped when show() rebuilds
        // the page.
        EditText username = field(Language.t("Username"), InputType.TYPE_CLASS_TEXT);
        EditText password = field(Language.t("Password · at least 12 characters"),
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LanguageUi.Label error = label();
        LanguageUi.Action submit = action(Language.t("Sign in"), null);
        // Field values are read here on the UI thread, because views must not be touched from the
        // worker.
        submit.setOnClickListener(view -> {
            String origin = address.getText().toString().trim();
            String user = username.getText().toString();
            String secret = password.getText().toString();
            // Disabled until the attempt ends, so repeated taps cannot queue duplicate logins;
            // only the failure path enables it again.
            submit.setEnabled(false);
            WORK.execute(() -> {
                try {
                    // Built inside the worker so an invalid address throws into the catch below
                    // and is shown like any server error.
                    ApiClient client = new ApiClient(origin);
                    client.call("/api/auth/login",
                            new JSONObject().put("username", user).put("password", secret));
                    runOnUiThread(() -> {
                        // The address is saved only after a successful login. Saving, publishing
                        // the client and rebuilding all run on the UI thread, so show() sees the
                        // new client and opens the VPN page.
                        getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putString(ADDRESS, origin).apply();
                        VpnTrialAccess.api = client;
                        show();
                    });
                } catch (Exception failure) {
                    runOnUiThread(() -> {
                        // AppErrors turns the Failure status and code, or an exception message
                        // that is a catalog key, into shown text.
                        error.setText(AppErrors.readable(failure));
                        submit.setEnabled(true);
                    });
                }
            });
        });
    }

    /**
     * Builds the VPN test page and, at the end, shows the current service state and starts loading
     * the node list.
     */
    private void vpn() {
        label().setText(Language.t("VPN connection test"));
        status = label();
        notice = label();
        nodes = new RadioGroup(this);
        // A change of selection can enable or disable Connect, so the last snapshot is rendered
        // again.
        nodes.setOnCheckedChangeListener((group, checked) -> render(VpnTrialService.snapshot));
        page.addView(nodes);
        action(Language.t("Refresh test availability"), view -> loadNodes());
        connect = action(Language.t("Connect selected test node"), view -> connect());
        // Disconnect goes to the service as an intent action rather than a direct call.
        disconnect = action(Language.t("Disconnect VPN test"), view -> startService(
                new Intent(this, VpnTrialService.class).setAction(VpnTrialService.DISCONNECT)));
        action(Language.t("Sign out"), view -> {
            // Clearing stops a running test before the form returns.
            VpnTrialAccess.clear();
            show();
        });
        render(VpnTrialService.snapshot);
        loadNodes();
    }

    /**
     * Fetches the signed-in user's test nodes and replaces the radio list; on failure only the
     * notice changes and the old list stays.
     */
    private void loadNodes() {
        // Client and views are captured now, so the result goes to the page that asked even if
        // show() rebuilds the fields meanwhile.
        ApiClient client = VpnTrialAccess.api;
        RadioGroup list = nodes;
        LanguageUi.Label note = notice;
        note.setText(Language.t("Checking test nodes and your grant…"));
        WORK.execute(() -> {
            try {
                // A null body makes this a GET carrying the session cookie held in the client.
                JSONArray found = client.call("/api/vpn/nodes", null).getJSONArray("nodes");
                runOnUiThread(() -> {
                    // Clearing first keeps a refresh from appending a second copy of each node.
                    list.removeAllViews();
                    for (int index = 0; index < found.length(); index++) {
                        JSONObject node = found.optJSONObject(index);
                        RadioButton choice = new RadioButton(this);
                        // Node names are the server's data and are shown as it sends them.
                        choice.setText(node.optString("name"));
                        // The node id rides on the button's tag and is read back by selected().
                        choice.setTag(node.optString("id"));
                        list.addView(choice);
                        if (index == 0) {
                            // The first node is checked, which lets Connect enable without another
                            // tap.
                            list.check(choice.getId());
                        }
                    }
                    note.setText(found.length() == 0 ? Language.t("No test node is available yet. The operator will configure nodes when server details are ready.") : "");
                    // Rendered again because Connect depends on whether a node is now selected.
                    render(VpnTrialService.snapshot);
                });
            } catch (Exception failure) {
                // VpnMessages, unlike AppErrors, maps codes such as a missing grant or a lease
                // conflict to VPN-specific text.
                runOnUiThread(() -> note.setText(VpnMessages.readable(failure)));
            }
        });
    }

    /**
     * With nothing checked the group reports -1, findViewById finds no view, and null comes back,
     * which keeps Connect disabled.
     */
    private String selected() {
        View chosen = nodes.findViewById(nodes.getCheckedRadioButtonId());
        return chosen == null ? null : (String) chosen.getTag();
    }

    private void connect() {
        // A non-null intent means the user has not yet allowed this app to run a VPN; the consent
        // screen is shown and this tap ends there.
        Intent consent = VpnService.prepare(this);
        if (consent != null) {
            startActivityForResult(consent, REQUEST_VPN);
            return;
        }
        // On Android 13 and later notification access is asked before starting; this tap also
        // ends, and onRequestPermissionsResult tells the user to tap again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATIONS);
            return;
        }
        notice.setText(Language.t("Starting the VPN test service…"));
        try {
            // A plain start: the service goes foreground itself, and may refuse and stop before it.
            startService(new Intent(this, VpnTrialService.class)
                    .setAction(VpnTrialService.CONNECT).putExtra("node_id", selected()));
        } catch (RuntimeException refused) {
            notice.setText(Language.t("Android did not allow the VPN foreground service to start. No automatic retry will occur."));
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        // The result only updates the notice and never starts a connection itself, so starting
        // always takes a fresh tap of Connect.
        if (request == REQUEST_VPN && notice != null) {
            notice.setText(result == RESULT_OK
                    ? Language.t("Android VPN permission granted. Tap Connect again to start.")
                    : Language.t("VPN permission was not granted. No connection was started."));
        }
    }

    @Override
    public void onRequestPermissionsResult(int request, String[] permissions, int[] results) {
        if (request == REQUEST_NOTIFICATIONS && notice != null) {
            notice.setText(results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED
                    ? Language.t("Notification access granted. Tap Connect again to continue.")
                    : Language.t("Notification access is needed for the visible Disconnect control. No connection was started."));
        }
    }

    /**
     * Shows the snapshot's text and, while a local deadline remains, the seconds left, and sets
     * both buttons from it.
     */
    private void render(VpnTrialService.Snapshot now) {
        if (status == null) {
            return;
        }
        // remaining is in milliseconds and is divided as an integer, so 59_999 is shown as 59
        // seconds; at 0 only the text shows.
        status.setText(now.remaining > 0 ? Language.join(now.text, "\n",
                Language.t("Local lease safety deadline: %1$s seconds", now.remaining / 1000)) : now.text);
        // Connect needs both an idle service and a checked node.
        connect.setEnabled(!now.running && selected() != null);
        // An unconfirmed cleanup keeps Disconnect available, which retries it.
        disconnect.setEnabled(now.running || VpnTrialController.cleanupRequired());
    }

    /**
     * Each helper appends its view to the current page and returns it, so call order sets the
     * layout.
     */
    private LanguageUi.Label label() {
        LanguageUi.Label label = new LanguageUi.Label(this);
        page.addView(label);
        return label;
    }

    private EditText field(CharSequence hint, int type) {
        EditText field = new EditText(this);
        field.setInputType(type);
        // The hint goes through LanguageUi, which the language test shows also sets the field's
        // content description.
        LanguageUi.hint(field, hint);
        page.addView(field);
        return field;
    }

    private LanguageUi.Action action(CharSequence text, View.OnClickListener click) {
        LanguageUi.Action action = new LanguageUi.Action(this);
        action.setText(text);
        action.setOnClickListener(click);
        page.addView(action);
        return action;
    }
}
