/*
 * The single test method drives a timed loop. Each pass idles the main looper through StandIns,
 * then takes every pending service start and at most one activity start. start resolves an intent
 * through the package manager, builds and sets up the activity, idles, and records it. show and
 * collect share the texts writer that run opens at the beginning and closes at the end.
 */
package com.neusoft.tvmate;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for `bash stubs/run`, not part of the test run: it does what Android does for the app and no
 * more. Robolectric creates the application from the manifest; this starts the launcher activity, creates each
 * service and starts each activity that the app starts, and lets the main looper run. For every screen reached
 * it writes the visible texts to target/screens/texts.txt and a screenshot to target/screens/, and both again
 * for the last screen when the run ends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h900dp")
public class AppLauncher {
    /**
     * The run length is read in seconds from the tvmate.run.seconds system property and defaults
     * to 25, which gives 25000 ms.
     */
    static final long RUN_MILLIS = Long.getLong("tvmate.run.seconds", 25) * 1000;
    final File dir = new File("target/screens");
    /**
     * Counts activities started so far and numbers their screen labels.
     */
    int screens;
    PrintWriter texts;

    @Test
    public void run() throws Exception {
        dir.mkdirs();
        texts = new PrintWriter(new File(dir, "texts.txt"), "UTF-8");
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication host = shadowOf(app);
        // The launcher activity resolved from the package's launch intent becomes screen 01.
        Activity current = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long end = System.currentTimeMillis() + RUN_MILLIS;
        while (System.currentTimeMillis() < end) {
            StandIns.idle(100);
            Thread.sleep(50);
            // Every pending service start is drained on each pass, and each service is created and
            // given one start command with flags 0 and start id 1.
            for (Intent service = host.getNextStartedService(); service != null; service = host.getNextStartedService()) {
                String name = app.getPackageManager().resolveService(service, 0).serviceInfo.name;
                Service created = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service)
                        .create().startCommand(0, 1).get();
                texts.println("service " + created.getClass().getName() + " created");
            }
            // Only one activity start is taken per pass; any further one waits for the next pass.
            Intent next = host.getNextStartedActivity();
            if (next != null) {
                // The new activity replaces current, and the previous one is not paused or
                // destroyed here.
                current = start(next);
            }
        }
        // After the deadline, the most recently started activity is recorded again under the label
        // "last".
        show(current, "last");
        texts.close();
    }

    private Activity start(Intent intent) throws Exception {
        // The intent must match a declared activity; the resolved class name is then loaded by
        // reflection.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
        // Robolectric's setup takes the activity through create, start, post-create, resume and
        // visible before it is recorded.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        StandIns.idle(500);
        // The counter is incremented before formatting, so the first screen is labelled "01" and
        // file names sort in start order.
        show(activity, String.format("%02d", ++screens));
        return activity;
    }

    /** Writes the screen's visible texts and its screenshot. */
    private void show(Activity activity, String label) throws Exception {
        // For example, label "03" with MainActivity gives "03-MainActivity", used both for the
        // texts header and for the PNG file name.
        String name = label + "-" + activity.getClass().getSimpleName();
        texts.println("== " + name);
        View root = activity.getWindow().getDecorView();
        collect(root);
        texts.flush();
        // The decor view is measured and laid out at its current size before drawing, so the
        // bitmap matches what the window shows; a width or height of 0 makes createBitmap throw.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth first; a hidden view ends the walk for its whole subtree, and empty
     * TextViews are left out.
     */
    private void collect(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
