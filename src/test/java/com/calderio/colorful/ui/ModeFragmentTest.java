/*
 * Opens the Mode tab on a 1000dp-tall screen so that more grid rows are laid out. It checks the
 * frames sent on showing the tab, the frames sent by tapping grid items 5 and 23, and the two car
 * tints for each mode. Leaving for DIY and returning must replay speed, brightness and the
 * selected mode's pair, and must keep item 5 selected.
 */
package com.calderio.colorful.ui;

import static com.calderio.colorful.ui.HomesFragmentTest.tint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.colorful.AppRun;
import com.calderio.colorful.R;
import com.calderio.colorful.utils.CommonUtils;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Mode: the grid of item_mode_list, its command pairs and the replay on showing again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ModeFragmentTest {
    private AppRun run;

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Finds an ImageView with the given id inside the shown ModeFragment by way of
     * HomesFragmentTest.in.
     */
    private ImageView car(int id) {
        return HomesFragmentTest.in(run, ModeFragment.class, id);
    }

    /**
     * For mode i, the first car image must be tinted with the i-th central colour and the second
     * with the i-th car-door colour, so i must lie within both colour arrays.
     */
    private void assertCar(int i) {
        assertEquals(tint(CommonUtils.getColor(CommonUtils.getDrawables(R.array.item_mode_central_app_color_ids)[i])),
                car(R.id.iv1).getColorFilter());
        assertEquals(tint(CommonUtils.getColor(CommonUtils.getDrawables(R.array.item_mode_car_door_app_color_ids)[i])),
                car(R.id.iv2).getColorFilter());
    }

    @Test
    public void firstModeSentTapSendsItsPairShowAgainReplays() {
        run = AppRun.start(false);
        run.dev.clear();
        run.tab(1);
        RecyclerView rv = run.main.get().findViewById(R.id.rv_mode);
        assertEquals(24, rv.getAdapter().getItemCount());
        // Lets the grid lay out its holders and the show-time frames go out before they are read.
        AppRun.idle(20);
        assertEquals(CommonUtils.getArrays(R.array.item_mode_list)[5], ((TextView) AppRun.find(
                rv.findViewHolderForAdapterPosition(5).itemView, CommonUtils.getArrays(R.array.item_mode_list)[5])).getText());
        // speed 70, brightness 50, then mode 0's pair {0x82, 0x81}
        assertEquals(Arrays.asList("8e03024670", "8e03013270", "8e03038281"), run.dev.hostFrames);
        assertCar(0);

        run.dev.clear();
        rv.findViewHolderForAdapterPosition(5).itemView.performClick();
        run.dev.pump();
        assertEquals(Arrays.asList("8e0303a3b1"), run.dev.hostFrames);
        assertCar(5);
        // the last mode is the tables' last pair
        rv.scrollToPosition(23);
        AppRun.idle(20);
        rv.findViewHolderForAdapterPosition(23).itemView.performClick();
        run.dev.pump();
        assertEquals("8e0303a1a2", run.dev.lastHostFrame());
        assertCar(23);
        rv.scrollToPosition(0);
        AppRun.idle(20);
        // Reselects mode 5 without pumping, so mode 5 is the one the later replay must send.
        rv.findViewHolderForAdapterPosition(5).itemView.performClick();

        // DIY leaves every zone off; Mode raises them again when shown
        run.tab(2);
        // Cleared after DIY is shown so the list below holds only what Mode sends on showing
        // again.
        run.dev.clear();
        run.tab(1);
        assertEquals(Arrays.asList("8e03024670", "8e03013270", "8e0303a3b1"), run.dev.hostFrames);
        assertCar(5);
        // The adapter's item 5 still reports itself selected after the tab round trip.
        assertTrue(((com.calderio.colorful.bean.BleModeBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                rv.getAdapter()).getItem(5)).isSelect());
    }
}
