/*
 * Runs the app's launch path under Robolectric as a scripted walk-through. It starts a local test
 * server, builds the launcher activity, taps agree in the consent dialog, then builds whichever
 * activity the launcher starts and gives it time to load. show() prints the visible texts of each
 * screen and of any dialogs that are up, and renders the screen to a PNG. The static helpers idle,
 * waitForNext, click and texts are shared with the test classes, which use them to give
 * asynchronous work time to finish.
 */
package com.tortano;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortano.ui.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.campus.CampusServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host (Robolectric) against the server stand-in: the launcher activity, the consent
 * dialog (agree), then the main screen. Prints what each screen shows and saves a PNG of it under target/screens.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {

    public static void main(String[] args) {
        // Runs the class's single test through JUnit so that it gets the Robolectric runner even
        // from a plain main method; the exit code is 0 only when it passed.
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Any exception that escapes a thread is printed instead of being lost.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // Forces the lazily loaded application to be created before the server and the activities.
        RuntimeEnvironment.getApplication();
        CampusServer server = CampusServer.startForApp();
        System.out.println("server stand-in: " + server.getUrl());
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            show("1-splash", splash);
            // The consent dialog is expected to be the latest dialog once the launcher is set up;
            // tapping agree lets the launcher move on.
            click(ShadowDialog.getLatestDialog(), R.id.agree_tv);
            Intent next = waitForNext(splash);
            // The next activity is not fixed here: its class is read from the started intent and
            // built with that same intent, so its extras reach it.
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            idle(2000);
            show("2-main", main);
            // Another consent dialog may come up over the main screen; each one still showing is
            // agreed to and the screen is captured again.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.agree_tv) != null) {
                    click(dialog, R.id.agree_tv);
                    idle(2000);
                    show("3-main-agreed", main);
                }
            }
        } finally {
            // Stops the server even when a step throws.
            server.stop();
        }
    }

    /** Lets the main looper run while the requests on other threads come back. */
    static void idle(long millis) throws InterruptedException {
        // Advances in 50 ms slices, each running the main looper's due work for 50 ms of virtual
        // time and then sleeping 50 ms of real time so background threads can post their replies.
        // idle(300) takes six slices, any value from 1 to 50 takes one, and 0 takes none.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    static Intent waitForNext(Activity activity) throws InterruptedException {
        // Polls up to 200 times with a 50 ms idle each, about ten seconds in all, for an intent
        // the activity has started.
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            idle(50);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started no activity");
    }

    static void click(Dialog dialog, int id) throws InterruptedException {
        // Logs the resource entry name of the tapped view, then gives the click 200 ms to take
        // effect.
        System.out.println("tap " + dialog.getContext().getResources().getResourceEntryName(id));
        dialog.findViewById(id).performClick();
        idle(200);
    }

    static void show(String name, Activity activity) throws Exception {
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        View decor = activity.getWindow().getDecorView();
        System.out.println("   shows: " + texts(decor));
        for (Dialog up : ShadowDialog.getShownDialogs()) {
            if (up.isShowing()) System.out.println("   dialog up: " + texts(up.getWindow().getDecorView()));
        }
        // Every showing dialog is printed above, but only the latest one is saved as an image, and
        // only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        File dir = new File("target/screens");
        // The result of mkdirs is not checked; a directory that already exists is fine.
        dir.mkdirs();
        save(decor, new File(dir, name + ".png"));
        if (dialog != null && dialog.isShowing()) {
            save(dialog.getWindow().getDecorView(), new File(dir, name + "-dialog.png"));
        }
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view adds nothing, and neither do its children, because the recursion stops
        // here.
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become spaces so each text prints on one line; empty texts are skipped.
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    static void save(View view, File file) throws Exception {
        // A view that was never laid out has zero size, and Bitmap.createBitmap rejects zero
        // dimensions, so such a view writes no file.
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
