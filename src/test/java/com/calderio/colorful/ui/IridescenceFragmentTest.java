/*
 * Runs MainsActivity with both the host and the light connected and checks the Smart LED tab. The
 * tab is the sixth nav entry that comes and goes with the light, and the checks also cover the
 * toolbar Bluetooth icon, the colour picker, ColorActivity type 3, the sensitivity list, the
 * ten-entry mode list with its saved slots, the wheel that fills a slot, and the brightness,
 * sensitivity and speed bars. open() starts the app, optionally seeds the saved slots, shows tab 5
 * and clears the captured frames, so each test asserts only what its own actions send. Light
 * frames are built with masked(), which appends the current group number, while mode frames are
 * compared as plain strings.
 */
package com.calderio.colorful.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.colorful.AppRun;
import com.calderio.colorful.MainsActivity;
import com.calderio.colorful.R;
import com.calderio.colorful.adapter.BleIridescenceModeAdapter;
import com.calderio.colorful.adapter.BleIridescenceSensAdapter;
import com.calderio.colorful.bean.IridescenceBean;
import com.calderio.colorful.utils.SPUtils;

import java.util.Arrays;
import java.util.List;

import net.ixreno.operate.lib.utils.BlueUtils;

import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The iridescence light and its Smart LED tab, through MainsActivity with both stand-in devices.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IridescenceFragmentTest {
    /**
     * Assigned by open() or directly, and stopped in tearDown.
     */
    private AppRun run;
    /**
     * The activity of the current run, cached so view lookups need not go through run.main.
     */
    private MainsActivity main;

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Starts the app with both devices and the given saved slots, opens the Smart LED tab and
     * forgets the frames so far.
     */
    private void open(Integer... savedSlots) {
        // The no-argument start, unlike AppRun.start(false) in the Home and DIY tests, brings up
        // both devices.
        run = AppRun.start();
        main = run.main.get();
        if (savedSlots.length > 0) {
            // The slots are written after start but before tab 5 opens, and the mode list shown on
            // opening reflects them.
            SPUtils.getInstance().put("iridescence_mode_list", Arrays.asList(savedSlots));
        }
        run.tab(5);
        run.dev.clear();
    }

    /** A view of the Smart LED tab (Home, Mode and DIY reuse some ids). */
    @SuppressWarnings("unchecked")
    private <T extends View> T v(int id) {
        // Unlike HomesFragmentTest.in, the fragment class is fixed and the cached activity is
        // searched.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IridescenceFragment) {
                return f.requireView().findViewById(id);
            }
        }
        throw new AssertionError("no Smart LED tab");
    }

    /** A frame ending with the zone mask, e.g. masked("8e0301", "64") = brightness 100. */
    private static String masked(String head, String data) {
        // The group number is read when the expectation is built, so it follows whatever mask the
        // app reports at that moment.
        return head + data + String.format("%02x", BlueUtils.groupNum());
    }

    private ViewGroup nav() {
        return main.findViewById(R.id.nav);
    }

    private int icon() {
        // Compares the resource id the drawable was created from, as recorded by Robolectric's
        // shadow.
        return shadowOf(((ImageView) main.findViewById(R.id.iv_left)).getDrawable()).getCreatedFromResId();
    }

    private List<IridescenceBean> modes() {
        return ((BleIridescenceModeAdapter) ((RecyclerView) v(R.id.rv_mode)).getAdapter()).getData();
    }

    private View modeRow(int position) {
        // Positions 0 to 4 are fixed presets and 5 to 9 are the saved slots, as the slot tests
        // show.
        return ((RecyclerView) v(R.id.rv_mode)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Unlike HomesFragmentTest.touch, y is given, which the picker and the wheel drags need.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void lightConnectingAddsSmartLedTabAndDroppingRemovesIt() {
        run = AppRun.start();
        main = run.main.get();
        // On connecting, the light receives brightness 0x64 (100), and a sixth tab labelled Smart
        // LED appears.
        assertEquals(Arrays.asList(masked("8e0301", "64")), run.dev.irFrames);
        assertEquals(6, nav().getChildCount());
        assertEquals("Smart LED", ((TextView) ((ViewGroup) nav().getChildAt(5)).getChildAt(1)).getText().toString());

        // Dropped while its tab shows: five tabs, and the first one is selected and shown again.
        run.tab(5);
        // With irInRange false the rescan cannot reconnect the light.
        run.dev.irInRange = false;
        run.dev.dropIr();
        assertEquals(5, nav().getChildCount());
        assertTrue(nav().getChildAt(0).isSelected());
        // The Smart LED list is no longer on screen.
        assertFalse(v(R.id.rv_mode).isShown());
        // Back in range: the rescan reconnects it, brightness 100 again and the sixth tab.
        run.dev.clear();
        run.dev.irInRange = true;
        // Advancing 500 ms lets the rescan find the light again.
        run.dev.advance(500);
        assertEquals(6, nav().getChildCount());
        assertEquals(Arrays.asList(masked("8e0301", "64")), run.dev.irFrames);
    }

    @Test
    public void toolbarBleIconFollowsTheLightOnTabFiveAndTheHostElsewhere() {
        open();
        // ic_appbar_ble_n shows while both devices are connected.
        assertEquals(R.drawable.ic_appbar_ble_n, icon());
        run.dev.dropHost();
        // After the host drops the icon turns to ic_appbar_ble_l. Selecting tab five shows
        // ic_appbar_ble_n again, and tab 0 shows ic_appbar_ble_l.
        assertEquals(R.drawable.ic_appbar_ble_l, icon());
        nav().getChildAt(5).performClick();
        assertEquals(R.drawable.ic_appbar_ble_n, icon());
        nav().getChildAt(0).performClick();
        assertEquals(R.drawable.ic_appbar_ble_l, icon());
    }

    @Test
    public void pickerColourGoesToTheLight100msLaterAndClearsSelections() {
        open();
        RecyclerView sens = v(R.id.rv_sens);
        // A sensitivity item is selected first so the test can check that the picker clears it.
        sens.findViewHolderForAdapterPosition(0).itemView.performClick();
        run.dev.pump();
        run.dev.clear();
        View picker = v(R.id.home_color_picker);
        touch(picker, MotionEvent.ACTION_DOWN, 0, picker.getHeight() / 2f);
        touch(picker, MotionEvent.ACTION_UP, 0, picker.getHeight() / 2f);
        run.dev.pump();
        // Nothing goes out at release. After 100 ms the light receives red, from the picker's left
        // edge, twice, and the host receives nothing.
        assertTrue(run.dev.irFrames.isEmpty());
        run.dev.advance(100);
        assertEquals(Arrays.asList(masked("8e0505", "ff0000"), masked("8e0505", "ff0000")), run.dev.irFrames);
        assertFalse(((BleIridescenceSensAdapter) sens.getAdapter()).getItem(0).isSelect());
        assertTrue(run.dev.hostFrames.isEmpty());
    }

    @Test
    public void longPressOpensColorActivityType3WhoseColourIsSent() {
        open();
        View picker = v(R.id.home_color_picker);
        touch(picker, MotionEvent.ACTION_DOWN, 0, picker.getHeight() / 2f);
        // Holding 600 ms without releasing is enough to open ColorActivity type 3.
        AppRun.idle(600);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra("type", 0));
        ActivityController<ColorActivity> color = Robolectric.buildActivity(ColorActivity.class, intent).setup();
        // Frames from setting the activity up are cleared, so only the slider's frame is counted.
        run.dev.pump();
        run.dev.clear();
        View green = color.get().findViewById(R.id.greenSlider);
        // The green slider at its right edge adds full green to red, which the colour field shows
        // as ffff00.
        touch(green, MotionEvent.ACTION_DOWN, green.getWidth(), green.getHeight() / 2f);
        run.dev.pump();
        String hex = ((EditText) color.get().findViewById(R.id.etShowColor)).getText().toString();
        assertEquals("ffff00", hex);
        assertEquals(Arrays.asList(masked("8e0505", hex)), run.dev.irFrames);
        // The HSB picker posts its hex code (type 2), sent as it is.
        ColorPickerView hsb = color.get().findViewById(R.id.colorPickerView);
        touch(hsb, MotionEvent.ACTION_DOWN, hsb.getWidth() / 4f, hsb.getHeight() / 2f);
        run.dev.pump();
        // substring(2) drops the leading alpha pair of the envelope's hex code so it matches the
        // six-digit frame.
        String hsbHex = hsb.getColorEnvelope().getHexCode().substring(2).toLowerCase();
        assertEquals(masked("8e0505", hsbHex), run.dev.lastIrFrame());
        color.pause().stop().destroy();
    }

    @Test
    public void sensitivityListSendsTheRhythmToTheLight() {
        open();
        RecyclerView sens = v(R.id.rv_sens);
        // Item 2 sends command 8e0308 with 82 and becomes selected.
        sens.findViewHolderForAdapterPosition(2).itemView.performClick();
        run.dev.pump();
        assertEquals(Arrays.asList(masked("8e0308", "82")), run.dev.irFrames);
        assertTrue(((BleIridescenceSensAdapter) sens.getAdapter()).getItem(2).isSelect());
    }

    @Test
    public void presetsSendTheirModeAndSlotsAreRestoredFromTheSavedList() {
        // Slot values land in positions 5 to 9: 0x11 shows the closing icon at 5, -1 leaves 6
        // empty, and 99 shows its icon at 7.
        open(0x11, -1, 99, -1, -1);
        List<IridescenceBean> modes = modes();
        assertEquals(10, modes.size());
        assertEquals(R.drawable.ic_ir_item_closing, modes.get(5).getResId());
        assertEquals(-1, modes.get(6).getResId());
        assertEquals(R.drawable.ic_mode_item_fucuiliudan_normal, modes.get(7).getResId());
        // Only the empty slot shows the add sign.
        assertEquals(View.VISIBLE, modeRow(6).findViewById(R.id.iv_add).getVisibility());
        assertEquals(View.GONE, modeRow(5).findViewById(R.id.iv_add).getVisibility());
        for (int position : new int[]{1, 5, 7}) {
            modeRow(position).performClick();
            // Advancing 100 ms after each click lets its frame go out before the next click.
            run.dev.advance(100);
        }
        // Preset 1 sends 0x3e, slot 5 its 0x11 and slot 7 its 99 as 0x63. The selection mark
        // follows the last click.
        assertEquals(Arrays.asList("8e02033e", "8e020311", "8e020363"), run.dev.irFrames);
        assertEquals(View.VISIBLE, modeRow(7).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.INVISIBLE, modeRow(1).findViewById(R.id.iv_select).getVisibility());
    }

    @Test
    public void emptySlotOpensTheWheelWhoseScrollPreviewsAndOkStores() {
        open();
        modeRow(6).performClick();
        // An empty slot sends nothing when clicked. After 400 ms it shows a wheel, found through
        // the decor view.
        run.dev.advance(400);
        assertTrue(run.dev.irFrames.isEmpty());
        View wheel = main.getWindow().getDecorView().findViewById(R.id.whv);
        touch(wheel, MotionEvent.ACTION_DOWN, 10, 200);
        // Moving up from y 200 to 120 in 10 px steps scrolls the wheel, which plays its click
        // sound and previews mode 0x36.
        for (int y = 190; y >= 120; y -= 10) {
            touch(wheel, MotionEvent.ACTION_MOVE, 10, y);
        }
        touch(wheel, MotionEvent.ACTION_UP, 10, 120);
        run.dev.pump();
        Object sounds = ReflectionHelpers.getField(wheel, "mSoundPool");
        assertTrue(shadowOf((android.media.SoundPool) sounds).wasResourcePlayed(R.raw.button_choose));
        assertEquals(Arrays.asList("8e020336"), run.dev.irFrames);
        // Done sends the mode again and stores it in slot index 1, which is position 6.
        AppRun.click(main, "Done");
        run.dev.pump();
        assertEquals(Arrays.asList("8e020336", "8e020336"), run.dev.irFrames);
        assertEquals(R.drawable.ic_ir_item_transition, modes().get(6).getResId());
        assertEquals(View.GONE, modeRow(6).findViewById(R.id.iv_add).getVisibility());
        // getList reads the stored slots back, with -1 marking an empty one.
        assertEquals(Arrays.asList(-1, 0x36, -1, -1, -1), SPUtils.getInstance().getList("iridescence_mode_list"));
    }

    @Test
    public void wheelStoresNothingOnOkWithoutAScrollOrOnCancel() {
        open();
        modeRow(6).performClick();
        run.dev.advance(400);
        // Done right after opening, with no scroll, stores nothing.
        AppRun.click(main, "Done");
        modeRow(7).performClick();
        run.dev.advance(400);
        View wheel = main.getWindow().getDecorView().findViewById(R.id.whv);
        touch(wheel, MotionEvent.ACTION_DOWN, 10, 200);
        // A 40 px scroll on slot 7 previews 0x11, and Cancel then discards it.
        touch(wheel, MotionEvent.ACTION_MOVE, 10, 160);
        touch(wheel, MotionEvent.ACTION_UP, 10, 160);
        AppRun.click(main, "Cancel");
        run.dev.pump();
        assertEquals(Arrays.asList("8e020311"), run.dev.irFrames);
        assertTrue(modes().get(6).getResId() == -1 && modes().get(7).getResId() == -1);
        // No slot was saved, so the stored list stays empty.
        assertTrue(SPUtils.getInstance().getList("iridescence_mode_list").isEmpty());
    }

    @Test
    public void longPressEmptiesASavedSlotButNotAPreset() {
        open(1, 0x3e, -1, -1, -1);
        // A long press on a preset is consumed but changes neither its icon nor the list.
        assertTrue(modeRow(0).performLongClick());
        assertEquals(R.drawable.ic_ir_item_auto, modes().get(0).getResId());
        assertEquals(Arrays.asList(1, 0x3e, -1, -1, -1), SPUtils.getInstance().getList("iridescence_mode_list"));
        // On slot 6 the long press clears the icon and writes -1 in slot index 1.
        assertTrue(modeRow(6).performLongClick());
        assertEquals(-1, modes().get(6).getResId());
        assertEquals(Arrays.asList(1, -1, -1, -1, -1), SPUtils.getInstance().getList("iridescence_mode_list"));
    }

    @Test
    public void brightnessSensitivityAndSpeedBarsAreSent() {
        open();
        ((RecyclerView) v(R.id.rv_sens)).findViewHolderForAdapterPosition(0).itemView.performClick();
        run.dev.pump();
        run.dev.clear();
        SeekBar brightness = v(R.id.sb_brightness);
        // setProgress notifies the listener directly: 0 goes out as 01 and 37 as 0x25.
        brightness.setProgress(0);
        brightness.setProgress(37);
        SeekBar sens = v(R.id.sb_sens);
        SeekBar speed = v(R.id.sb_speed);
        // Each bar gets a 40 px drag from a quarter of its width and yields one frame with its
        // final progress: 8e0306 for sensitivity and 8e0302 for speed.
        for (SeekBar bar : new SeekBar[]{sens, speed}) {
            touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, bar.getHeight() / 2f);
            touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 4f + 40, bar.getHeight() / 2f);
            run.dev.pump();
            touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 4f + 40, bar.getHeight() / 2f);
        }
        run.dev.pump();
        assertEquals(Arrays.asList(masked("8e0301", "01"), masked("8e0301", "25"),
                masked("8e0306", String.format("%02x", sens.getProgress())),
                masked("8e0302", String.format("%02x", speed.getProgress()))), run.dev.irFrames);
        // Moving the bars clears the selected sensitivity item.
        assertFalse(((BleIridescenceSensAdapter) ((RecyclerView) v(R.id.rv_sens)).getAdapter()).getItem(0).isSelect());
        // Shown again, the tab puts brightness back to 100; already at 100, nothing is sent.
        for (int i = 0; i < 2; i++) {
            // The first return to tab 5 resets brightness to 100 and sends it. The second finds it
            // already at 100, and the frames were cleared just before, so the list stays empty.
            run.tab(0);
            run.dev.clear();
            run.tab(5);
        }
        assertTrue(run.dev.irFrames.isEmpty());
        assertEquals(100, brightness.getProgress());
    }
}
