/*
 * Drives the DIY tab of the running app through AppRun and checks three things: the frames the
 * host device receives, the values kept in SPUtils, and the state of the tab's views. Each test
 * starts the app, opens tab 2 and builds the frames it expects with diy(). That helper puts mode,
 * brightness, speed, colours and zone mask in order, each as two-digit hex. The block, view, touch
 * and saved-list helpers come from HomesFragmentTest, so both classes find views and read stored
 * blocks the same way.
 */
package com.calderio.colorful.ui;

import static com.calderio.colorful.ui.HomesFragmentTest.block;
import static com.calderio.colorful.ui.HomesFragmentTest.in;
import static com.calderio.colorful.ui.HomesFragmentTest.saved;
import static com.calderio.colorful.ui.HomesFragmentTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.calderio.colorful.AppRun;
import com.calderio.colorful.R;
import com.calderio.colorful.bean.BlockBean;
import com.calderio.colorful.event.DiyColorEvent;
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
 * DIY: zones and mask, blocks, effect, speed and brightness, picker and ColorActivity type 2.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp")
public class DiyFragmentTest {
    /**
     * Assigned by each test through AppRun.start and stopped in tearDown, so every test must set
     * it before anything can fail.
     */
    private AppRun run;

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Looks the id up inside DiyFragment only, because other tabs reuse some of the same ids.
     */
    private <T extends View> T view(int id) {
        return in(run, DiyFragment.class, id);
    }

    /** The DIY frame of these data: mode, brightness, speed, colours, zone mask. */
    static String diy(String... data) {
        // Each argument is already hex with two characters per byte, so half the joined length is
        // the byte count.
        String d = String.join("", data);
        // Worked example: mode, brightness, speed, three colours and a mask make 26 characters,
        // which is 13 bytes. Plus one gives 14, so the prefix is "8e0e0a".
        return String.format("8e%02x0a", d.length() / 2 + 1) + d;
    }

    /**
     * Expected colours go through the same formatter the app is compared against, so both sides
     * share its formatting.
     */
    private static String hex(int color) {
        return CommonUtils.numToHex16(color);
    }

    @Test
    public void maskUntilAZoneThenEffectSpeedAndBrightnessOnRelease() {
        run = AppRun.start(false);
        run.tab(2);
        // The mask covers the tab until a zone is chosen. Clearing the frames first leaves only
        // what the zone tap sends.
        assertEquals(View.VISIBLE, view(R.id.mask).getVisibility());
        run.dev.clear();
        view(R.id.im_within).performClick();
        run.dev.pump();
        assertEquals(View.GONE, view(R.id.mask).getVisibility());
        // The zone choice is persisted. The first frame carries mode 01, brightness and speed 0x32
        // (50) and the three default colours under mask 10.
        assertTrue(SPUtils.getInstance().getBoolean("diy_central_control"));
        assertEquals(Arrays.asList(diy("01", "32", "32", "ff0000", "00ff00", "0000ff", "10")), run.dev.hostFrames);

        // Strobe changes only the mode byte, to 04, and the mode number is stored as well.
        view(R.id.rb_strobe).performClick();
        run.dev.pump();
        assertEquals(diy("04", "32", "32", "ff0000", "00ff00", "0000ff", "10"), run.dev.lastHostFrame());
        assertEquals(4, SPUtils.getInstance().getInt("diy_color_ful_mode"));

        // a drag sends once, on release; brightness 0 goes out as 2 and dims the checked block
        run.dev.clear();
        // The press at the right edge and the move to 0 send nothing while the finger is down,
        // which the empty-list assert checks before ACTION_UP.
        SeekBar speed = view(R.id.sb_speed);
        touch(speed, MotionEvent.ACTION_DOWN, speed.getWidth());
        touch(speed, MotionEvent.ACTION_MOVE, 0);
        run.dev.pump();
        assertTrue(run.dev.hostFrames.isEmpty());
        touch(speed, MotionEvent.ACTION_UP, 0);
        SeekBar brightness = view(R.id.sb_brightness);
        touch(brightness, MotionEvent.ACTION_DOWN, 0);
        touch(brightness, MotionEvent.ACTION_UP, 0);
        run.dev.pump();
        // Speed 0 makes the third byte 00. Brightness 0 is sent as 02, and the checked first block
        // is scaled to 2 %: 255 × 0.02 = 5.1, so ff0000 becomes 050000. The stored block
        // brightness is still 0.
        assertEquals(Arrays.asList(diy("04", "32", "00", "ff0000", "00ff00", "0000ff", "10"),
                diy("04", "02", "00", "050000", "00ff00", "0000ff", "10")), run.dev.hostFrames);
        assertEquals(0, SPUtils.getInstance().getInt("diy_speed", -1));
        assertEquals(0f, saved("diy_block_list").get(0).getBrightness(), 0);
    }

    @Test
    public void savedZonesRestoreAndLongPressKeepsOneColour() {
        // Seeds SPUtils before start: the first-run keys for the current version, the door zone,
        // speed 30, brightness 40, mode 3 and three blocks.
        SPUtils.getInstance().put("first_enter", true);
        SPUtils.getInstance().put("old_install_code", CommonUtils.getAppVersionCode());
        SPUtils.getInstance().put("diy_car_door", true);
        SPUtils.getInstance().put("diy_speed", 30);
        SPUtils.getInstance().put("diy_brightness", 40);
        SPUtils.getInstance().put("diy_color_ful_mode", 3);
        // The middle block's colour 255 is the value an emptied block holds, as the later
        // long-press asserts show.
        SPUtils.getInstance().put("diy_block_list", Arrays.asList(new BlockBean(true, Color.RED, 100),
                new BlockBean(false, 255, 100), new BlockBean(false, Color.BLUE, 40)));
        run = AppRun.start(false);
        run.dev.clear();
        run.tab(2);
        assertEquals(View.GONE, view(R.id.mask).getVisibility());
        assertTrue(((RadioButton) view(R.id.rb_jump)).isChecked());
        assertEquals(30, ((SeekBar) view(R.id.sb_speed)).getProgress());
        assertEquals(40, ((SeekBar) view(R.id.sb_brightness)).getProgress());
        String blueAt40 = hex(CommonUtils.getNewColor(0.4f, Color.BLUE));
        // Brightness 40 is 0x28 and speed 30 is 0x1e. The empty block is left out, red at 100 %
        // goes as it is, and blue is scaled by its own 40 %. Two colours make 20 characters, so
        // the length byte is 0b.
        assertEquals(diy("03", "28", "1e", "ff0000", blueAt40, "20"), run.dev.lastHostFrame());

        // a tap selects and moves the bar to the block's brightness
        block(run, DiyFragment.class, 2).performClick();
        // A tap checks block 2 in the stored list.
        assertTrue(saved("diy_block_list").get(2).isCheck());
        ((SeekBar) view(R.id.sb_brightness)).setProgress(100);
        // The bar was set to 100 by hand, and tapping the block again brings it back to the
        // block's stored 40.
        block(run, DiyFragment.class, 2).performClick();
        assertEquals(40, ((SeekBar) view(R.id.sb_brightness)).getProgress());

        // long press empties a block, but the last colour stays (the tip)
        run.dev.clear();
        // Emptying block 0 leaves blue as the only colour, so the long press on block 2 is refused
        // with the tip dialog. Idling 100 ms lets that dialog appear.
        block(run, DiyFragment.class, 0).performLongClick();
        block(run, DiyFragment.class, 2).performLongClick();
        AppRun.idle(100);
        assertNotNull(AppRun.find(run.main.get().getWindow().getDecorView(),
                CommonUtils.getString(R.string.diy_keep_at_least_one_color)));
        AppRun.click(run.main.get(), "OK");
        run.dev.pump();
        // Block 0 now holds 255 and blue survives, so the frame carries blue alone.
        List<BlockBean> list = saved("diy_block_list");
        assertEquals(255, list.get(0).getColor());
        assertEquals(Color.BLUE, list.get(2).getColor());
        assertEquals(diy("03", "28", "1e", blueAt40, "20"), run.dev.lastHostFrame());
    }

    @Test
    public void pickerDragSendsColourReleaseSendsDiyAndColorActivityEvent() {
        run = AppRun.start(false);
        run.tab(2);
        // Choosing the trunk zone changes the mask byte of every following frame to 40.
        view(R.id.im_trunk).performClick();
        run.dev.pump();
        run.dev.clear();
        View picker = view(R.id.diy_color_picker);
        // A press sends one plain colour frame at once, not a DIY frame. The picked colour is read
        // back from block 0 to build the expectation.
        touch(picker, MotionEvent.ACTION_DOWN, 5);
        run.dev.pump();
        int picked = saved("diy_block_list").get(0).getColor();
        assertEquals(Arrays.asList("8e0505" + hex(picked) + "40"), run.dev.hostFrames);
        touch(picker, MotionEvent.ACTION_UP, 5);
        run.dev.pump();
        // Release sends the full DIY frame with the picked colour in block 0.
        assertEquals(diy("01", "32", "32", hex(picked), "00ff00", "0000ff", "40"), run.dev.lastHostFrame());

        touch(picker, MotionEvent.ACTION_DOWN, 5);
        // Holding 600 ms before release opens ColorActivity with type 2 and the block's colour.
        AppRun.idle(600);
        touch(picker, MotionEvent.ACTION_UP, 5);
        Intent intent = shadowOf(run.main.get()).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("type", 0));
        assertEquals(picked, intent.getIntExtra("color", 0));
        ActivityController<ColorActivity> color = Robolectric.buildActivity(ColorActivity.class, intent).setup();
        // The red slider at x 0 sets red to 0, so the expected colour is the picked one with its
        // red byte masked out.
        touch(color.get().findViewById(R.id.redSlider), MotionEvent.ACTION_DOWN, 0);
        run.dev.pump();
        int rgb = picked & 0xFF00FFFF;
        int light = Math.round(CommonUtils.lightnessOfColor(rgb) * 100);
        BlockBean first = saved("diy_block_list").get(0);
        // The block stores the colour's lightness as its brightness and the colour raised to full
        // brightness. The bar shows the same lightness, and the frame scales the stored colour
        // back down by it.
        assertEquals(light, first.getBrightness(), 0);
        assertEquals(CommonUtils.getNewColor(1, rgb), first.getColor());
        assertEquals(light, ((SeekBar) view(R.id.sb_brightness)).getProgress());
        assertEquals(diy("01", String.format("%02x", light), "32", hex(CommonUtils.getNewColor(light / 100f, first.getColor())), "00ff00", "0000ff", "40"),
                run.dev.lastHostFrame());
        color.pause().stop().destroy();

        // HSB: the block keeps the pure colour at the HSB colour's brightness
        EventBus.getDefault().post(new DiyColorEvent("400000", Color.RED, DiyColorEvent.HSB));
        // The HSB event's hex "400000" is stored as pure red with brightness 25, since 0x40 is 64
        // and 64/255 rounds to 25 %.
        first = saved("diy_block_list").get(0);
        assertEquals(Color.RED, first.getColor());
        assertEquals(25, first.getBrightness(), 0);
        run.dev.pump();
        // The brightness byte is 0x19, which is 25, and the colour goes out as the received hex.
        assertEquals(diy("01", "19", "32", "400000", "00ff00", "0000ff", "40"), run.dev.lastHostFrame());
    }
}
