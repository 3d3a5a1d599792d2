/*
 * Runs the activity's full setup against a live ControlServer and drains the main looper. It then
 * walks the decor view depth first to print its texts and draws the same view into a PNG. Stopping
 * the server in finally frees its port even when a step throws.
 */
package com.zenrafen.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrafen.server.ControlServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): the host's part only. Starts the control-server stand-in on its port
 * setting, launches VpnTrialActivity as Android would, prints the screen's texts and saves a PNG
 * of the window to target/launch.png. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // Reads the control.port system property and falls back to 8788 when it is unset or not a
        // number; 0 takes a free port.
        ControlServer server = ControlServer.start(Integer.getInteger("control.port", 8788));
        try {
            VpnTrialActivity activity = Robolectric.buildActivity(VpnTrialActivity.class).setup().get();
            // Runs the work the activity posted during setup, so that it is on screen before the
            // texts are printed and the view is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            View window = activity.getWindow().getDecorView();
            print(window);
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/launch.png; control-server stand-in on 127.0.0.1:" + server.port());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A view prints its text, or else its hint in brackets; with empty text and a null
            // hint it prints nothing.
            if (text.getText().length() > 0 || text.getHint() != null) {
                System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                print(((ViewGroup) view).getChildAt(index));
            }
        }
    }
}
