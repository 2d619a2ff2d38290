/*
 * Exercises ColorActivity under Robolectric with native graphics. Typed hex, slider touches, the
 * HSB picker and the brightness bar must update the text fields and post DiyColorEvent on
 * EventBus, which the test collects through its own subscriber. Opened as type 1 from Home after
 * AppRun, the typed colour must also reach the controller as a frame.
 */
package com.calderio.colorful.ui;

import static com.calderio.colorful.ui.HomesFragmentTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calderio.colorful.AppRun;
import com.calderio.colorful.R;
import com.calderio.colorful.event.DiyColorEvent;
import com.calderio.colorful.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * ColorActivity as DIY opens it (type 2): fields show the colour, sliders and the HSB picker post.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorActivityTest {
    /**
     * Filled by onEvent once a test registers this object on EventBus.
     */
    private final List<DiyColorEvent> events = new ArrayList<>();
    private ActivityController<ColorActivity> color;
    private AppRun run;

    @Subscribe
    public void onEvent(DiyColorEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // color is built in every test, so it is torn down unconditionally; run exists only in
        // tests that start the app.
        color.pause().stop().destroy();
        if (run != null) {
            run.stop();
        }
    }

    private String text(int id) {
        return ((EditText) color.get().findViewById(id)).getText().toString();
    }

    /** Clears the field as a user does, then types each character as a key press. */
    private void type(String hex) {
        EditText field = color.get().findViewById(R.id.etShowColor);
        // Clearing first means the field holds exactly the typed hex, not the colour shown on
        // open.
        field.setText("");
        for (char c : hex.toCharArray()) {
            // Each char maps to its key code by name, e.g. 'f' to KEYCODE_F and '8' to KEYCODE_8.
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + Character.toUpperCase(c));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        // Needs run started; the controller is pumped after typing so the test can then read its
        // frames.
        run.dev.pump();
    }

    @Test
    public void typedHexFromHomeReachesTheControllerAsASliderDoes() {
        run = AppRun.start(false);
        // Opened after AppRun, so what the screen sends goes to the connected host.
        color = Robolectric.buildActivity(ColorActivity.class, new Intent(run.main.get(), ColorActivity.class)
                .putExtra("type", 1).putExtra("color", Color.BLUE)).setup();
        // Clearing drops the startup frames, so lastHostFrame reflects only the typing.
        run.dev.clear();
        type("ff8800");
        assertEquals("8e0505ff880070", run.dev.lastHostFrame());
        // 0x88 is 136, so the green field follows the typed hex.
        assertEquals("136", text(R.id.etGreenSlider));
        type("3366cc");
        assertEquals("8e05053366cc70", run.dev.lastHostFrame());
        run.dev.clear();
        // Two hex digits are not a full colour, so no frame goes out.
        type("12");
        assertEquals(0, run.dev.hostFrames.size());
    }

    @Test
    public void withoutAColourTheSlidersShowWhiteAsTheFieldsDo() {
        color = Robolectric.buildActivity(ColorActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ColorActivity.class).putExtra("type", 2)).setup();
        // Without a colour extra the fields show 255, and each slider's private mValue is 1, the
        // full-white position.
        assertEquals("255", text(R.id.etGreenSlider));
        for (int id : new int[]{R.id.redSlider, R.id.greenSlider, R.id.blueSlider}) {
            assertEquals(1f, (float) ReflectionHelpers.getField(color.get().findViewById(id), "mValue"), 0f);
        }
    }

    @Test
    public void showsColourSlidersPostRgbPickerPostsHsb() {
        EventBus.getDefault().register(this);
        color = Robolectric.buildActivity(ColorActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ColorActivity.class).putExtra("type", 2).putExtra("color", Color.rgb(0x33, 0x66, 0x99))).setup();
        // 0x33, 0x66 and 0x99 show as 51, 102 and 153 in decimal.
        assertEquals("51", text(R.id.etRadSlider));
        assertEquals("102", text(R.id.etGreenSlider));
        assertEquals("153", text(R.id.etBlueSlider));
        assertEquals("336699", text(R.id.etShowColor));

        View blue = color.get().findViewById(R.id.blueSlider);
        // A touch at the slider's full width sets blue to its maximum 255, giving 3366ff and one
        // RGB event.
        touch(blue, MotionEvent.ACTION_DOWN, blue.getWidth());
        assertEquals("255", text(R.id.etBlueSlider));
        assertEquals("3366ff", text(R.id.etShowColor));
        assertEquals(1, events.size());
        assertEquals(DiyColorEvent.RGB, events.get(0).getType());
        assertEquals(Color.rgb(0x33, 0x66, 0xFF), events.get(0).getColor());

        events.clear();
        // Switching to HSB hides the RGB panel, so the picker takes over.
        color.get().findViewById(R.id.tv_hsb).performClick();
        assertEquals(View.GONE, color.get().findViewById(R.id.ll_rgb).getVisibility());
        View picker = color.get().findViewById(R.id.colorPickerView);
        // A quarter of the way across the picker; down then up, so the picker reports its pick.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 4f);
        touch(picker, MotionEvent.ACTION_UP, picker.getWidth() / 4f);
        AppRun.idle(100);
        assertTrue(events.size() > 0);
        DiyColorEvent hsb = events.get(events.size() - 1);
        assertEquals(DiyColorEvent.HSB, hsb.getType());
        int first = Color.parseColor("#" + hsb.getHsbColor());
        // The posted hex must equal the pure colour rebuilt at the hex's own lightness by
        // CommonUtils.getNewColor.
        assertEquals(first, CommonUtils.getNewColor(CommonUtils.lightnessOfColor(first), hsb.getPureColor()));

        // the brightness bar dims the same pure colour
        View bar = color.get().findViewById(R.id.brightnessSlide);
        // Touched at half width, then idled so the posted event arrives.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
        AppRun.idle(100);
        DiyColorEvent dim = events.get(events.size() - 1);
        int dimmed = Color.parseColor("#" + dim.getHsbColor());
        assertEquals(hsb.getPureColor(), dim.getPureColor());
        assertEquals(dimmed, CommonUtils.getNewColor(CommonUtils.lightnessOfColor(dimmed), dim.getPureColor()));
        assertTrue(CommonUtils.lightnessOfColor(dimmed) < CommonUtils.lightnessOfColor(first));
    }
}
