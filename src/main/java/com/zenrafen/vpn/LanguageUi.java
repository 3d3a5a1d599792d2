/*
 * Keeps views in step with the selected language. Label and Action record any Language.Text they
 * receive, and hint and description do the same for hints and content descriptions, each in a weak
 * map keyed by view. refresh re-renders every recorded entry. The picker saves the choice through
 * a SharedPreferences store and, only when the save succeeds, calls refresh and notifies
 * VpnTrialService. init loads the saved language into Language.
 */
package com.zenrafen.vpn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

final class LanguageUi {
    static final String PREFERENCES = "shwe_language";
    static final String KEY = "language";

    /**
     * WeakHashMap keys let discarded views be garbage-collected without being unregistered.
     */
    private static final Map<TextView, Language.Text> labels = new WeakHashMap<>();
    private static final Map<EditText, Language.Text> hints = new WeakHashMap<>();
    private static final Map<View, Language.Text> descriptions = new WeakHashMap<>();

    final static class Label extends TextView {
        Label(Context context) {
            super(context);
        }

        @Override
        public void setText(CharSequence text, BufferType type) {
            remember(this, text);
            // The widget receives a plain String rendered now, while the Text itself stays in
            // labels so refresh can re-render it.
            super.setText(text instanceof Language.Text ? text.toString() : text, type);
        }
    }

    final static class Action extends Button {
        Action(Context context) {
            super(context);
        }

        @Override
        public void setText(CharSequence text, BufferType type) {
            remember(this, text);
            super.setText(text instanceof Language.Text ? text.toString() : text, type);
        }
    }

    static void init(Context context) {
        LanguagePreference.restore(store(context));
    }

    private static LanguagePreference.Store store(Context context) {
        SharedPreferences prefs = preferences(context);
        return new LanguagePreference.Store() {
            @Override
            public String read() {
                try {
                    // A value of another type stored under KEY makes getString throw
                    // ClassCastException, and that case falls back to Burmese.
                    return prefs.getString(KEY, "my");
                } catch (ClassCastException corrupted) {
                    return "my";
                }
            }

            @Override
            public boolean write(String language) {
                // commit writes synchronously and reports success, which LanguagePreference.choose
                // needs before it switches the language.
                return prefs.edit().putString(KEY, language).commit();
            }
        };
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    static void picker(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(Language.t("Language"))
                .setSingleChoiceItems(new String[]{"မြန်မာ", "English"},
                        "en".equals(Language.current()) ? 1 : 0,
                        (dialog, which) -> {
                            String language = which == 1 ? "en" : "my";
                            // After a failed save the language is unchanged, so only an error
                            // dialog appears and nothing is refreshed.
                            if (!LanguagePreference.choose(store(activity), language)) {
                                dialog.dismiss();
                                new AlertDialog.Builder(activity)
                                        .setMessage(Language.t("Language could not be saved. Please try again."))
                                        .setPositiveButton(Language.t("Close"), null)
                                        .show();
                                return;
                            }
                            dialog.dismiss();
                            refresh();
                            VpnTrialService.languageChanged();
                        })
                .setNegativeButton(Language.t("Cancel"), null)
                .show();
    }

    private static void remember(TextView view, CharSequence text) {
        if (text instanceof Language.Text) {
            labels.put(view, (Language.Text) text);
        } else {
            // Plain text drops any earlier Text for this view, so refresh cannot overwrite it with
            // a stale message.
            labels.remove(view);
        }
    }

    static void hint(EditText view, CharSequence hint) {
        if (hint instanceof Language.Text) {
            hints.put(view, (Language.Text) hint);
        } else {
            hints.remove(view);
        }
        // The hint also becomes the content description, so refresh updates both.
        view.setHint(hint.toString());
        description(view, hint);
    }

    static void description(View view, CharSequence description) {
        if (description instanceof Language.Text) {
            descriptions.put(view, (Language.Text) description);
        } else {
            descriptions.remove(view);
        }
        view.setContentDescription(description.toString());
    }

    static void refresh() {
        // Entries are copied first because the map can change during the loop: setText calls
        // remember, and the weak map drops cleared keys.
        for (Map.Entry<TextView, Language.Text> label : new ArrayList<>(labels.entrySet())) {
            // A copied entry's view can be collected before the loop reaches it, which leaves a
            // null key.
            if (label.getKey() != null) {
                label.getKey().setText(label.getValue());
            }
        }
        for (Map.Entry<EditText, Language.Text> hint : new ArrayList<>(hints.entrySet())) {
            if (hint.getKey() != null) {
                hint.getKey().setHint(hint.getValue().toString());
            }
        }
        for (Map.Entry<View, Language.Text> description : new ArrayList<>(descriptions.entrySet())) {
            if (description.getKey() != null) {
                description.getKey().setContentDescription(description.getValue().toString());
            }
        }
    }

    private LanguageUi() {
    }
}
