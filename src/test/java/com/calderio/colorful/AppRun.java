package com.calderio.colorful;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import net.ixreno.operate.lib.ControllerStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app as a user starts it: SplashActivity from the launcher, Agree in the consent dialog, then
 * MainsActivity with the controller stand-in (and the iridescence light, when in range) found and
 * connected. Call stop() in @After.
 */
public class AppRun {
    public final ControllerStandIn dev = ControllerStandIn.install();
    public ActivityController<MainsActivity> main;

    /** Both devices in range: the host and the iridescence light end up connected (six tabs). */
    public static AppRun start() {
        return start(true);
    }

    public static AppRun start(boolean irInRange) {
        AppRun run = new AppRun();
        run.dev.irInRange = irInRange;
        // Normal permissions, granted at install on a device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN);
        SplashActivity splash = launch();
        // A later launch (consent saved) goes straight on, keeping what the app saved.
        if (find(splash.getWindow().getDecorView(), "Agree") != null) {
            click(splash, "Agree");
        }
        run.main = Robolectric.buildActivity(MainsActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        run.dev.advance(500);
        run.dev.advance(500);
        return run;
    }

    /** SplashActivity as the launcher starts it, with its 10 ms timer run. */
    public static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The skip path starts MainsActivity from an RxJava timer on a computation thread.
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(300);
        return splash;
    }

    /** Taps a tab of the nav and delivers what it sends. */
    public void tab(int index) {
        ((ViewGroup) main.get().findViewById(R.id.nav)).getChildAt(index).performClick();
        dev.advance(200);
    }

    public void stop() {
        main.pause().stop().destroy();
        dev.stop();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Clicks the first shown view, dialogs included, whose text is the given one, and idles. */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // A row of a list (a DialogX menu's) is tapped with touches on the list, as a finger does.
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                View list = (View) row.getParent();
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                idle(300);
                return;
            }
        }
        view.performClick();
        idle(20);
    }

    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
