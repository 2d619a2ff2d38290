/*
 * Robolectric tests that open each screen reached from Settings and check what it shows and which
 * frames reach the controller object run.dev. On its first call, open() starts the app, taps the
 * main screen's right icon to launch SettingActivity, then taps a Settings row and builds the
 * activity that row started; later calls reuse the same app and Settings. The fields run, setting
 * and screen are shared by the helpers. tearDown destroys screen first, then Settings, then stops
 * the app, so every test has to call open before it ends. pick() answers the wheel dialogs that
 * Device list and Partition settings show.
 */
package com.calderio.colorful.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calderio.colorful.AppRun;
import com.calderio.colorful.R;
import com.calderio.colorful.adapter.DeviceListAdapter;
import com.calderio.colorful.bean.TestModeBean;
import com.calderio.colorful.view.WheelView;

import net.ixreno.operate.lib.ControllerStandIn;
import net.ixreno.operate.lib.utils.BlueUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Test mode, Device list, Partition settings, About and Help, each opened from its Settings row.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    /**
     * Null until the first open call, which sets it with AppRun.start; it holds the main activity
     * controller and the controller object reached as run.dev.
     */
    private AppRun run;
    private ActivityController<SettingActivity> setting;
    /**
     * The screen opened last; close sets it back to null so tearDown does not destroy it a second
     * time.
     */
    private ActivityController<? extends Activity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Settings is destroyed after the screen it launched, and the app is stopped last.
        setting.pause().stop().destroy();
        run.stop();
    }

    private <A extends Activity> A open(int row, Class<A> cls) {
        if (run == null) {
            run = AppRun.start();
            // Under Robolectric the tap only records the intent for SettingActivity; the next line
            // builds and sets up the activity from that intent.
            run.main.get().findViewById(R.id.iv_right).performClick();
            setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(run.main.get()).getNextStartedActivity()).setup();
        }
        // Each row tap leaves one started intent on Settings; getNextStartedActivity takes it, so
        // the activity built is the one this row launched.
        setting.get().findViewById(row).performClick();
        ActivityController<A> controller = Robolectric.buildActivity(cls, shadowOf(setting.get()).getNextStartedActivity()).setup();
        screen = controller;
        // Moving dev's clock on 100 ms lets what the screen sends on opening arrive before callers
        // read lastHostFrame, as the Test mode and Device list tests do at once.
        run.dev.advance(100);
        return controller.get();
    }

    private void close() {
        screen.pause().stop().destroy();
        screen = null;
        // This advance lets the frame sent when the screen is destroyed, such as 8e03500002, be
        // recorded before the test checks it.
        run.dev.advance(100);
    }

    private boolean shows(String text) {
        // The search starts at the screen's decor view; AppRun.find gives null when no view has
        // the text.
        return AppRun.find(screen.get().getWindow().getDecorView(), text) != null;
    }

    /** Drags the shown wheel dialog's wheel to the index (clamped at its ends) and taps OK. */
    private void pick(int index) {
        WheelView wheel = screen.get().findViewById(R.id.wheelView);
        // The row height taken for the wheel is 2.2 times 18 sp in pixels; at a density and font
        // scale of 1 that is 39.6 px.
        float item = 2.2f * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, wheel.getResources().getDisplayMetrics());
        float from = wheel.getHeight() / 2f;
        // Dragging up moves to a higher index: going from index 0 to 5 at 39.6 px a row puts the
        // finger 198 px above the centre.
        float to = from - (index - wheel.getSelectedItemPosition()) * item;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN lands at the centre, and MOVE and UP both land at the target, all at x 10 and
            // with the same time stamp.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? from : to, 0));
        }
        AppRun.click(screen.get(), "OK");
    }

    @Test
    public void testModeEntersConfigModeWhileOpenAndItsButtonsTip() {
        TestModeActivity testMode = open(R.id.rl_test_mode, TestModeActivity.class);
        // Opening Test mode sends 8e03500102, the frame that sendEnterConfigMode(true, 2) builds
        // in BluetoothLayerTest; closing at the end sends the 00 form.
        assertEquals("8e03500102", run.dev.lastHostFrame());
        RecyclerView list = testMode.findViewById(R.id.rv_test_mode);
        // The list fills after opening; idling 100 ms lets its single row, for the one controller,
        // appear first.
        AppRun.idle(100);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shows("HRS-MBLEM-01"));
        int[] buttons = {R.id.iv_refresh, R.id.iv_red, R.id.iv_green, R.id.iv_blue};
        String[] tips = {"点击了刷新按钮", "点击了红色按钮", "点击了绿色按钮", "点击了蓝色按钮"};
        for (int i = 0; i < buttons.length; i++) {
            // The first row's buttons are tapped in order, and each must bring up its own tip; the
            // tip is also the assertion message, so a failure names it.
            list.getChildAt(0).findViewById(buttons[i]).performClick();
            AppRun.idle(100);
            assertTrue(tips[i], shows(tips[i]));
        }
        close();
        assertEquals("8e03500002", run.dev.lastHostFrame());
    }

    @Test
    public void deviceListWheelsSetPartitionAndLampCount() {
        DeviceListActivity deviceList = open(R.id.rl_device_list, DeviceListActivity.class);
        // Device list enters config mode the same way Test mode does.
        assertEquals("8e03500102", run.dev.lastHostFrame());
        RecyclerView list = deviceList.findViewById(R.id.rv_device_list);
        AppRun.idle(100);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row's bean carries the controller's MAC, and the wheel picks below change this same
        // bean.
        TestModeBean bean = ((DeviceListAdapter) list.getAdapter()).getItem(0);
        assertEquals(ControllerStandIn.HOST_MAC, bean.getMac());
        ViewGroup grouping = list.getChildAt(0).findViewById(R.id.rl_grouping);
        ViewGroup lamp = list.getChildAt(0).findViewById(R.id.rl_light_ball);
        String[] picks = {"Chassis light", "Door light", "Central control area"};
        // Index 99 runs past the end and lands on the last partition, Chassis light; 5 gives Door
        // light and 0 gives Central control area, so each pick changes the value.
        int[] indexes = {99, 5, 0};
        for (int i = 0; i < picks.length; i++) {
            grouping.performClick();
            pick(indexes[i]);
            assertEquals(TestModeBean.ELKPartition.fromElkPartition(picks[i]), bean.getElkPartition());
            assertEquals(picks[i], ((TextView) grouping.getChildAt(0)).getText().toString());
        }
        // The lamp wheel ends at 79, so 99 shows as 79, while 0 and 42 show as picked.
        for (int count : new int[]{99, 0, 42}) {
            lamp.performClick();
            pick(count);
            assertEquals(String.valueOf(Math.min(count, 79)), ((TextView) lamp.getChildAt(0)).getText().toString());
        }
        // Lock and unlock are checked only by the tip each one shows.
        deviceList.findViewById(R.id.ll_device_lock).performClick();
        AppRun.idle(100);
        assertTrue(shows("设备锁定点击"));
        deviceList.findViewById(R.id.ll_device_unlock).performClick();
        AppRun.idle(100);
        assertTrue(shows("设备解锁点击"));
        close();
        assertEquals("8e03500002", run.dev.lastHostFrame());
    }

    @Test
    public void partitionRowsShareTheWheelAndSpeedLabelFollowsBar() {
        PartitionSettingsActivity partition = open(R.id.rl_partition_settings, PartitionSettingsActivity.class);
        // Rows and labels pair by index, so both arrays have to keep the same order.
        int[] rows = {R.id.rl_central_control, R.id.rl_contour, R.id.rl_foot_pedal, R.id.rl_broom_light,
                R.id.rl_door_lights, R.id.rl_header_light, R.id.rl_chassis_lights};
        int[] texts = {R.id.tv_central_control, R.id.tv_contour, R.id.tv_foot_pedal, R.id.tv_broom_light,
                R.id.tv_door_lights, R.id.tv_header_light, R.id.tv_chassis_lights};
        String[] choices = {"Central control area", "Car door", "Trunk"};
        // Row i picks choice i % 3 (the last one by turning past the end); earlier rows keep theirs.
        for (int i = 0; i < rows.length; i++) {
            partition.findViewById(rows[i]).performClick();
            // Index 99 lands on the last choice, Trunk, so choices lists the wheel in order, with
            // Central control area at 0 and Car door at 1.
            pick(i % 3 == 2 ? 99 : i % 3);
            for (int j = 0; j <= i; j++) {
                // For i = 4 this checks rows 0 to 4 against Central control area, Car door, Trunk,
                // Central control area and Car door.
                assertEquals(choices[j % 3], ((TextView) partition.findViewById(texts[j])).getText().toString());
            }
        }
        ((SeekBar) partition.findViewById(R.id.sb_speed)).setProgress(45);
        assertEquals("45%", ((TextView) partition.findViewById(R.id.tv_seek_num)).getText().toString());
    }

    @Test
    public void aboutShowsVersionAndHiddenPressSendsWhileConnected() {
        AboutActivity about = open(R.id.rl_about, AboutActivity.class);
        assertEquals("Version 1.0.0 (20220108)", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        String hint = about.getString(R.string.setting_about_dialog_hint);
        // Clearing first leaves only what the long press sends.
        run.dev.clear();
        about.findViewById(R.id.iv_img).performLongClick();
        // The press acts after a delay: nothing has gone out at 1900 ms, and all three frames have
        // gone out by 2100 ms.
        run.dev.advance(1900);
        assertTrue(run.dev.hostFrames.isEmpty());
        run.dev.advance(200);
        String mask = String.format("%02x", BlueUtils.groupNum());
        // Going by the frames in BluetoothLayerTest, these are speed 0 and brightness 1, each with
        // the mask, then the 8e020701 that sendPauseStart(1) writes; the mask is groupNum() as two
        // hex digits, so 0x70 becomes 70.
        assertEquals(Arrays.asList("8e030200" + mask, "8e030101" + mask, "8e020701"), run.dev.hostFrames);
        assertTrue(shows(hint));
        AppRun.click(about, "OK");
        // Disconnected from Settings' row, then pressed again: nothing is sent and no dialog shows.
        setting.get().findViewById(R.id.rl_bluetooth_disconnect).performClick();
        run.dev.advance(100);
        run.dev.clear();
        about.findViewById(R.id.iv_img).performLongClick();
        // 2100 ms is past the delay that sent the frames the first time.
        run.dev.advance(2100);
        assertEquals("[]", run.dev.hostFrames.toString());
        assertNull(AppRun.find(about.getWindow().getDecorView(), hint));
    }

    @Test
    public void helpShowsSixEnglishPagesOrChineseForChineseLocale() {
        Set<Integer> en = pages(open(R.id.rl_help, HelpActivity.class));
        assertEquals(new HashSet<>(Arrays.asList(R.drawable.ic_help_guide_two_en, R.drawable.ic_help_guide_three_en,
                R.drawable.ic_help_guide_four_en, R.drawable.ic_help_guide_fire_en, R.drawable.ic_help_guide_six_en,
                R.drawable.ic_help_guide_seven_en)), en);
        close();
        // The new qualifier applies to activities built afterwards, so the second Help, opened
        // from the same Settings, loads the zh images.
        RuntimeEnvironment.setQualifiers("zh");
        assertEquals(new HashSet<>(Arrays.asList(R.drawable.ic_help_guide_two_zh, R.drawable.ic_help_guide_three_zh,
                R.drawable.ic_help_guide_four_zh, R.drawable.ic_help_guide_fire_zh, R.drawable.ic_help_guide_six_zh,
                R.drawable.ic_help_guide_seven_zh)), pages(open(R.id.rl_help, HelpActivity.class)));
    }

    /** The images of the pages met while paging through the guide. */
    private Set<Integer> pages(HelpActivity help) {
        ViewPager pager = help.findViewById(R.id.custom_vp);
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // The page is set without smooth scrolling, and the 10 ms idle lets the pager lay it
            // out before its children are read.
            pager.setCurrentItem(i, false);
            AppRun.idle(10);
            // Only pages the pager holds as children are read, neighbours included, and the set
            // drops pages met twice.
            for (int c = 0; c < pager.getChildCount(); c++) {
                seen.add(shadowOf(((ImageView) pager.getChildAt(c)).getDrawable()).getCreatedFromResId());
            }
        }
        assertEquals(6, pager.getAdapter().getCount());
        return seen;
    }
}
