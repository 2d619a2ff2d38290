/*
 * Drives the app end to end under Robolectric through AppRun. The tests cover launch and consent
 * on SplashActivity, the first frame the controller gets, the main screen's tabs and settings
 * rows, and the double back press. Consent lives in SPUtils, so on later launches the stored
 * install code decides whether the dialog shows again. Each test that starts an AppRun keeps it in
 * run, so that tearDown stops it.
 */
package com.calderio.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calderio.colorful.ui.AboutActivity;
import com.calderio.colorful.ui.DeviceListActivity;
import com.calderio.colorful.ui.HelpActivity;
import com.calderio.colorful.ui.HomesFragment;
import com.calderio.colorful.ui.MikeFragment;
import com.calderio.colorful.ui.ModeFragment;
import com.calderio.colorful.ui.DiyFragment;
import com.calderio.colorful.ui.MusicsFragment;
import com.calderio.colorful.ui.PartitionSettingsActivity;
import com.calderio.colorful.ui.SettingActivity;
import com.calderio.colorful.ui.TestModeActivity;
import com.calderio.colorful.utils.SPUtils;

import net.ixreno.operate.lib.ControllerStandIn;
import net.ixreno.operate.lib.bean.BluetoothGlobalHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Launch, consent and the main screen, as a user meets them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Null in tests that drive SplashActivity themselves; tearDown skips it then.
     */
    private AppRun run;

    @After
    public void tearDown() {
        if (run != null) {
            run.stop();
        }
    }

    @Test
    public void disagreeFinishesAndAsksAgainNextLaunch() {
        // Installed by hand because no AppRun is built here; it is stopped at the end of the test.
        ControllerStandIn dev = ControllerStandIn.install();
        SplashActivity splash = AppRun.launch();
        AppRun.click(splash, "Disagree");
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A fresh launch still shows Agree, so disagreeing stored no consent.
        assertNotNull(AppRun.find(AppRun.launch().getWindow().getDecorView(), "Agree"));
        dev.stop();
    }

    @Test
    public void agreeOpensMainAndLaterLaunchesGoStraightThere() {
        run = AppRun.start();
        // Agreeing stores first_enter and install code 1, which later launches compare against.
        assertTrue(SPUtils.getInstance().getBoolean("first_enter"));
        assertEquals(1, SPUtils.getInstance().getInt("old_install_code"));
        assertEquals(BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_CONNECTED,
                BluetoothGlobalHost.getInstance().getCurState());
        // The first frame the host receives after connecting is expected to be the sync command.
        assertEquals("8e0183", run.dev.hostFrames.get(0));

        // With consent saved, the splash skips the dialog and starts MainsActivity directly.
        SplashActivity again = AppRun.launch();
        assertNull(AppRun.find(again.getWindow().getDecorView(), "Agree"));
        assertEquals(MainsActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // An upgrade (an older version code stored) asks again; agreeing keeps what was saved.
        SPUtils.getInstance().put("old_install_code", 0);
        // diy_speed is a marker that shows re-consent keeps other saved settings.
        SPUtils.getInstance().put("diy_speed", 30);
        AppRun.click(AppRun.launch(), "Agree");
        assertEquals(1, SPUtils.getInstance().getInt("old_install_code"));
        assertEquals(30, SPUtils.getInstance().getInt("diy_speed"));
    }

    /**
     * The app as a user opens it: prints what the main screen shows and draws it to
     * target/screen-main.png (README: how to start the app).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mainScreenAsAUserSeesIt() throws Exception {
        // Starts with the iridescence light out of range; the expected sequence below is the
        // visible texts in depth-first order.
        run = AppRun.start(false);
        View decor = run.main.get().getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        texts(decor, shown);
        System.out.println("Colorful shows:" + shown);
        assertTrue(shown.toString().contains("| Home | Home | Mode | DIY | Music | Mic"));
        // Native graphics mode lets draw fill real pixels, sized from the decor laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative, so target must exist under the working directory, or opening the
        // stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen-main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Collects the non-empty texts of visible views depth-first, each prefixed by " | ", and skips
     * whole hidden subtrees.
     */
    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void eachTabOpensItsFragment() {
        run = AppRun.start(false);
        MainsActivity main = run.main.get();
        // With the iridescence light out of range the nav has five tabs.
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.nav)).getChildCount());
        Class<?>[] tabs = {HomesFragment.class, ModeFragment.class, DiyFragment.class,
                MusicsFragment.class, MikeFragment.class};
        // Taps from the last tab back to the first; after each tap exactly one fragment must be
        // unhidden, and of that tab's class.
        for (int i = tabs.length - 1; i >= 0; i--) {
            run.tab(i);
            Fragment shown = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (!f.isHidden()) {
                    // A second visible fragment fails here, so tabs must hide each other rather
                    // than stack.
                    assertNull(shown);
                    shown = f;
                }
            }
            assertEquals(tabs[i], shown.getClass());
        }
    }

    @Test
    public void settingsIconOpensSettingsAndEachRowItsScreen() {
        run = AppRun.start();
        run.main.get().findViewById(R.id.iv_right).performClick();
        Intent settings = shadowOf(run.main.get()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, settings).setup();
        SettingActivity setting = controller.get();
        // rows and screens are parallel arrays: the i-th row must start the i-th screen.
        int[] rows = {R.id.rl_test_mode, R.id.rl_device_list, R.id.rl_partition_settings, R.id.rl_about, R.id.rl_help};
        Class<?>[] screens = {TestModeActivity.class, DeviceListActivity.class, PartitionSettingsActivity.class,
                AboutActivity.class, HelpActivity.class};
        for (int i = 0; i < rows.length; i++) {
            setting.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(setting).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each opened screen goes through a full lifecycle, so it must create and tear down
            // without throwing.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent)
                    .setup().pause().stop().destroy();
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void backOnceToastsTwiceWithinTwoSecondsMovesTaskBack() {
        run = AppRun.start();
        MainsActivity main = run.main.get();
        // The first press only shows the toast; a second press within two seconds moves the task
        // back instead of finishing.
        main.onBackPressed();
        AppRun.idle(10);
        assertEquals(main.getString(R.string.press_again_to_exit),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        AppRun.idle(10);
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }
}
