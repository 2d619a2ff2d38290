/*
 * Exercises the Home tab: the colour block grid, the ribbon picker, the brightness bar, the zone
 * toggles and the round trip through ColorActivity type 1. Tests tap or touch views, then compare
 * the frames captured on the host device against colourFrame(). They also read the blocks
 * persisted under "home_block_list" and check the colour filters on the car image views. The
 * static helpers block, in, saved and touch are shared with DiyFragmentTest. The mask byte starts
 * at 70 and changes as zones are switched off and on.
 */
package com.calderio.colorful.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.colorful.AppRun;
import com.calderio.colorful.R;
import com.calderio.colorful.bean.BlockBean;
import com.calderio.colorful.event.HomeColorEvent;
import com.calderio.colorful.utils.CommonUtils;
import com.calderio.colorful.utils.SPUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Home: blocks, ribbon picker, brightness bar, zone toggles and ColorActivity type 1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp")
public class HomesFragmentTest {
    /**
     * Assigned by every test and stopped in tearDown.
     */
    private AppRun run;

    @After
    public void tearDown() {
        run.stop();
    }

    /** Block i of the fragment's grid, laid out. */
    static View block(AppRun run, Class<?> fragment, int i) {
        // Idling 20 ms lets the grid lay out. findViewHolderForAdapterPosition returns null for a
        // position that is not bound.
        AppRun.idle(20);
        RecyclerView rv = in(run, fragment, R.id.rv_color_block);
        return rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ibtn);
    }

    private View block(int i) {
        return block(run, HomesFragment.class, i);
    }

    /** The view of that id in the fragment of that class (Home and Mode share car ids). */
    static <T extends View> T in(AppRun run, Class<?> fragment, int id) {
        // Returns the view from the first fragment that is an instance of the class. When none is,
        // the AssertionError carries the class.
        for (androidx.fragment.app.Fragment f : run.main.get().getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.requireView().findViewById(id);
            }
        }
        throw new AssertionError(fragment);
    }

    static List<BlockBean> saved(String key) {
        // Reads back what was persisted, as BlockBeans.
        return SPUtils.getInstance().getDataList(key, BlockBean.class);
    }

    /** A touch at x, mid-height. */
    static void touch(View v, int action, float x) {
        // Down time and event time are both now, and y is half the view's height so the touch
        // lands inside it.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, v.getHeight() / 2f, 0));
    }

    static ColorFilter tint(int color) {
        // Comparing this with an ImageView's getColorFilter relies on PorterDuffColorFilter
        // equality of colour and mode.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /** The host frame of a colour command "rrggbb" with zone mask "gg". */
    static String colourFrame(int color, String group) {
        // Worked example: Color.GREEN with group "70" gives "8e050500ff0070".
        return "8e0505" + CommonUtils.numToHex16(color) + group;
    }

    private View view(int id) {
        // Looks the id up across the whole activity, not within one fragment as in() does.
        return run.main.get().findViewById(id);
    }

    @Test
    public void defaultBlocksTapRibbonAndLastSixReset() {
        run = AppRun.start(false);
        // The grid shows 12 blocks while nothing has been stored yet.
        assertEquals(12, ((RecyclerView) view(R.id.rv_color_block)).getAdapter().getItemCount());
        assertTrue(saved("home_block_list").isEmpty());
        run.dev.clear();
        // Tapping block 1 sends green under mask 70, tints iv1 green and stores the list with
        // block 1 checked.
        block(1).performClick();
        run.dev.pump();
        assertEquals(Arrays.asList(colourFrame(Color.GREEN, "70")), run.dev.hostFrames);
        assertEquals(tint(Color.GREEN), ((ImageView) view(R.id.iv1)).getColorFilter());
        assertTrue(saved("home_block_list").get(1).isCheck());

        // an add block selects without sending; the ribbon's colour goes out 100 ms later and fills it
        run.dev.clear();
        // Block 7 is an add block, so selecting it sends nothing.
        block(7).performClick();
        View picker = view(R.id.home_color_picker);
        touch(picker, MotionEvent.ACTION_DOWN, 5);
        touch(picker, MotionEvent.ACTION_UP, 5);
        run.dev.pump();
        assertTrue(run.dev.hostFrames.isEmpty());
        // The picker's colour is sent only after 100 ms and is then stored in block 7.
        run.dev.advance(100);
        List<BlockBean> list = saved("home_block_list");
        assertTrue(list.get(7).isCheck());
        assertEquals(colourFrame(list.get(7).getColor(), "70"), run.dev.lastHostFrame());

        // long press resets only the last six
        block(1).performLongClick();
        // Long press leaves block 1 green, while block 7 goes back to 255, the empty value.
        block(7).performLongClick();
        list = saved("home_block_list");
        assertEquals(Color.GREEN, list.get(1).getColor());
        assertEquals(255, list.get(7).getColor());
    }

    @Test
    public void savedListRestoresAndBrightnessBarSendsWithColour() {
        // Starts from the default list with block 8 checked as orange at 50 %. It also marks the
        // first run as done for this version before start.
        List<BlockBean> list = CommonUtils.getHomeBlockNormalData();
        list.set(8, new BlockBean(true, Color.rgb(255, 128, 0), 50));
        SPUtils.getInstance().put("home_block_list", list);
        SPUtils.getInstance().put("first_enter", true);
        SPUtils.getInstance().put("old_install_code", CommonUtils.getAppVersionCode());
        // At start the checked block is applied: 50 % of rgb(255, 128, 0) rounds to rgb(128, 64,
        // 0), which tints iv1, and the bar reads 50.
        run = AppRun.start(false);
        // its colour is sent while the host is still connecting: the car and the bar show it
        assertEquals(tint(Color.rgb(128, 64, 0)), ((ImageView) view(R.id.iv1)).getColorFilter());
        SeekBar bar = (SeekBar) view(R.id.sb_volume);
        assertEquals(50, bar.getProgress());

        // bar at 0: shows 0 %, sends and stores the 2 % floor
        run.dev.clear();
        // Pressing and releasing at x 0 moves the bar to 0.
        touch(bar, MotionEvent.ACTION_DOWN, 0);
        touch(bar, MotionEvent.ACTION_UP, 0);
        run.dev.pump();
        // The label reads 0 % while 2 % is sent and stored: 255 × 0.02 = 5.1 rounds to 5 and 128 ×
        // 0.02 = 2.56 rounds to 3, giving rgb(5, 3, 0).
        assertEquals("0%", ((TextView) view(R.id.tv_brightness)).getText().toString());
        assertEquals(colourFrame(Color.rgb(5, 3, 0), "70"), run.dev.lastHostFrame());
        assertEquals(2f, saved("home_block_list").get(8).getBrightness(), 0);

        // a block of the first six keeps its brightness when the bar moves
        block(2).performClick();
        // Blue, one of the first six blocks, is selected. A press at mid-width gives some p
        // strictly between 0 and 100.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        run.dev.pump();
        int p = bar.getProgress();
        assertTrue(p > 0 && p < 100);
        // The frame scales blue by p, yet the stored block keeps 100.
        assertEquals(colourFrame(CommonUtils.getNewColor(p / 100f, Color.BLUE), "70"), run.dev.lastHostFrame());
        assertEquals(100f, saved("home_block_list").get(2).getBrightness(), 0);
    }

    @Test
    public void zoneTogglesHideTintAndMaskFrames() {
        run = AppRun.start(false);
        // Turning off im_control and im_tail_box hides iv1, iv5 and iv3.
        view(R.id.im_control).performClick();
        view(R.id.im_tail_box).performClick();
        assertEquals(View.GONE, view(R.id.iv1).getVisibility());
        assertEquals(View.GONE, view(R.id.iv5).getVisibility());
        assertEquals(View.GONE, view(R.id.iv3).getVisibility());
        run.dev.clear();
        block(2).performClick();
        run.dev.pump();
        // With these zones off the mask is 20, only iv2 is tinted, and iv1 has no filter.
        assertEquals(colourFrame(Color.BLUE, "20"), run.dev.lastHostFrame());
        assertEquals(tint(Color.BLUE), ((ImageView) view(R.id.iv2)).getColorFilter());
        assertNull(((ImageView) view(R.id.iv1)).getColorFilter());

        // Turning im_control back on shows iv1 again and makes the mask 30. iv3 is still off and
        // stays untinted.
        view(R.id.im_control).performClick();
        assertEquals(View.VISIBLE, view(R.id.iv1).getVisibility());
        block(0).performClick();
        run.dev.pump();
        assertEquals(colourFrame(Color.RED, "30"), run.dev.lastHostFrame());
        assertEquals(tint(Color.RED), ((ImageView) view(R.id.iv1)).getColorFilter());
        assertNull(((ImageView) view(R.id.iv3)).getColorFilter());

        // DIY publishes its own zones (none); shown again, Home publishes its toggles
        run.tab(2);
        // The 30 expected below shows the toggles are in force again after the round trip through
        // the DIY tab.
        run.tab(0);
        run.dev.clear();
        block(1).performClick();
        run.dev.pump();
        assertEquals(colourFrame(Color.GREEN, "30"), run.dev.lastHostFrame());
    }

    @Test
    public void pickerLongPressOpensColorActivityWhoseEventComesBack() {
        run = AppRun.start(false);
        // Block 6, the first of the last six, is selected. The picker is then held 600 ms and
        // released, which opens ColorActivity type 1.
        block(6).performClick();
        View picker = view(R.id.home_color_picker);
        touch(picker, MotionEvent.ACTION_DOWN, 5);
        AppRun.idle(600);
        touch(picker, MotionEvent.ACTION_UP, 5);
        // The press already stored the picked colour, so it is the colour handed over in the
        // intent.
        int picked = saved("home_block_list").get(6).getColor();
        Intent intent = shadowOf(run.main.get()).getNextStartedActivity();
        assertEquals(ColorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals(picked, intent.getIntExtra("color", 0));

        ActivityController<ColorActivity> color = Robolectric.buildActivity(ColorActivity.class, intent).setup();
        run.dev.clear();
        touch(color.get().findViewById(R.id.redSlider), MotionEvent.ACTION_DOWN, 0);
        run.dev.pump();
        // The red slider at x 0 clears the red byte. That colour is sent and tints iv2.
        int sent = picked & 0xFF00FFFF;
        assertEquals(colourFrame(sent, "70"), run.dev.lastHostFrame());
        assertEquals(tint(sent), ((ImageView) view(R.id.iv2)).getColorFilter());
        // The bar and the stored brightness become the lightness in percent, and the block keeps
        // the colour at full brightness.
        int light = Math.round(CommonUtils.lightnessOfColor(sent) * 100);
        assertEquals(light, ((SeekBar) view(R.id.sb_volume)).getProgress());
        BlockBean stored = saved("home_block_list").get(6);
        assertEquals(light, stored.getBrightness(), 0);
        assertEquals(CommonUtils.getNewColor(1, sent), stored.getColor());
        // The later events are posted straight to the EventBus after ColorActivity is gone.
        color.pause().stop().destroy();

        // black: brightness 0 is stored, the block keeps its colour
        EventBus.getDefault().post(new HomeColorEvent(Color.BLACK, HomeColorEvent.RGB));
        run.dev.pump();
        // Black is sent as it is and brightness 0 is stored. The block keeps the full-brightness
        // colour it had.
        assertEquals(colourFrame(Color.BLACK, "70"), run.dev.lastHostFrame());
        stored = saved("home_block_list").get(6);
        assertEquals(0f, stored.getBrightness(), 0);
        assertEquals(CommonUtils.getNewColor(1, sent), stored.getColor());
        assertFalse(stored.getColor() == Color.BLACK);

        // HSB: the hex string goes out as received, the block stores it at full brightness
        EventBus.getDefault().post(new HomeColorEvent("4D9999", Color.CYAN, HomeColorEvent.HSB));
        run.dev.pump();
        // The hex goes out lowercased under mask 70. 0x99 is 153 and 153/255 = 0.6, so the bar and
        // the stored brightness read 60. Scaled to full brightness, 0x4d/0.6 gives 0x80 and
        // 0x99/0.6 gives 0xff.
        assertEquals("8e05054d999970", run.dev.lastHostFrame());
        assertEquals(60, ((SeekBar) view(R.id.sb_volume)).getProgress());
        stored = saved("home_block_list").get(6);
        assertEquals(60f, stored.getBrightness(), 0);
        assertEquals(Color.rgb(0x80, 0xFF, 0xFF), stored.getColor());
    }
}
