/*
 * Starts MainsActivity connected, taps its settings icon to capture the started intent, and builds
 * SettingActivity from that intent. Tests check the disconnect row against device broadcasts and a
 * tap. The lights switch must save its flag and send a frame on both the host and the IR channel.
 * The two effect toggles must be saved, sent and restored on reopening, and the colour-order menu
 * must send the chosen order and remember it. open() can be called again to rebuild the screen
 * from the same intent, which is how saved values are read back.
 */
package com.calderio.colorful.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderio.colorful.AppRun;
import com.calderio.colorful.R;
import com.calderio.colorful.utils.SPUtils;

import net.ixreno.operate.lib.bean.BluetoothGlobalHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * SettingActivity opened from MainsActivity's settings icon, with the controller stand-in connected.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private AppRun run;
    private ActivityController<SettingActivity> screen;
    /**
     * Kept from the first open so later opens rebuild the screen from the same intent.
     */
    private Intent intent;

    @After
    public void tearDown() {
        // The screen is torn down before the app it was opened from.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        run.stop();
    }

    /** Opens the screen from the settings icon (again from the same intent on later calls). */
    private SettingActivity open() {
        // Only the first call starts the app and captures the intent; later calls destroy the old
        // screen so just one SettingActivity is alive.
        if (run == null) {
            run = AppRun.start();
            run.main.get().findViewById(R.id.iv_right).performClick();
            intent = shadowOf(run.main.get()).getNextStartedActivity();
        } else {
            screen.pause().stop().destroy();
        }
        screen = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        // Cleared after setup so hostFrames excludes what the screen sends on opening, which is
        // why a reopened screen's first tap yields a one-frame list.
        run.dev.clear();
        return screen.get();
    }

    private void tap(int id) {
        screen.get().findViewById(id).performClick();
        run.dev.advance(100);
    }

    /**
     * Enabled and clickable must match, and the label is 0xFF0A0000 when enabled and grey when
     * not.
     */
    private void assertRow(boolean enabled, String text) {
        View row = screen.get().findViewById(R.id.rl_bluetooth_disconnect);
        TextView label = screen.get().findViewById(R.id.tv_disconnect);
        assertEquals(enabled, row.isEnabled());
        assertEquals(enabled, row.isClickable());
        assertEquals(enabled ? 0xFF0A0000 : Color.GRAY, label.getCurrentTextColor());
        assertEquals(text, label.getText().toString());
    }

    @Test
    public void disconnectRowFollowsBroadcastsAndDisconnects() {
        open();
        assertRow(true, "Disconnect device");
        // Connecting and offline disable the row; idle and connect enable it again.
        String[] actions = {"device_connecting", "device_idle", "device_offline", "device_connect"};
        boolean[] enabled = {false, true, false, true};
        for (int i = 0; i < actions.length; i++) {
            screen.get().sendBroadcast(new Intent(actions[i]));
            AppRun.idle(10);
            assertRow(enabled[i], "Disconnect device");
        }
        // Tapping disconnects, turns off automatic reconnection and relabels the row, which stays
        // disabled until an idle broadcast.
        tap(R.id.rl_bluetooth_disconnect);
        assertFalse(BluetoothGlobalHost.sIsAutoConnectDevice);
        assertEquals(BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_DISCONNECTED,
                BluetoothGlobalHost.getInstance().getCurState());
        assertRow(false, "Connect device");
        screen.get().sendBroadcast(new Intent("device_idle"));
        AppRun.idle(10);
        assertRow(true, "Connect device");
    }

    @Test
    public void lightsSwitchFlipsSavedStateLabelAndCommand() {
        open();
        TextView label = screen.get().findViewById(R.id.tv_turn);
        // Connected: MainsActivity stored the lights as on.
        assertEquals("Turn lights off", label.getText().toString());
        // The first tap saves false under trun_off and sends the same frame on host and IR; the
        // second tap saves true and sends the frame ending 01 on both.
        tap(R.id.rl_bluetooth_turn_on);
        assertFalse(SPUtils.getInstance().getBoolean("trun_off"));
        assertEquals("Turn lights on", label.getText().toString());
        assertEquals("[8e020400]", run.dev.hostFrames.toString());
        assertEquals("[8e020400]", run.dev.irFrames.toString());
        tap(R.id.rl_bluetooth_turn_on);
        assertTrue(SPUtils.getInstance().getBoolean("trun_off"));
        assertEquals("Turn lights off", label.getText().toString());
        assertEquals("8e020401", run.dev.lastHostFrame());
        assertEquals("8e020401", run.dev.lastIrFrame());
    }

    @Test
    public void effectsToggleSaveAndSendBothFlags() {
        open();
        View boot = screen.get().findViewById(R.id.iv_start_effect);
        View door = screen.get().findViewById(R.id.iv_door_opening_effect);
        tap(R.id.rl_start_effect);
        assertEquals(View.GONE, boot.getVisibility());
        assertFalse(SPUtils.getInstance().getBoolean("boot_up", true));
        tap(R.id.rl_door_opening_effect);
        assertEquals(View.GONE, door.getVisibility());
        assertFalse(SPUtils.getInstance().getBoolean("open_door", true));
        tap(R.id.rl_start_effect);
        assertEquals(View.VISIBLE, boot.getVisibility());
        // One frame per tap, three taps so far.
        assertEquals("[8e025506, 8e025504, 8e025505]", run.dev.hostFrames.toString());
        // Reopened, both checks and both sent flags come from the saved values.
        tap(R.id.rl_start_effect);
        open();
        assertEquals(View.GONE, screen.get().findViewById(R.id.iv_start_effect).getVisibility());
        assertEquals(View.GONE, screen.get().findViewById(R.id.iv_door_opening_effect).getVisibility());
        tap(R.id.rl_door_opening_effect);
        // The same frame as the first tap's, since both times start-up is off and door-opening on.
        assertEquals("[8e025506]", run.dev.hostFrames.toString());
    }

    @Test
    public void lineSequenceMenuSendsChosenOrderAndKeepsSelection() {
        open();
        tap(R.id.rl_line_sequence);
        // Before any choice, the first order, RGB, is the selected row.
        assertEquals(0, selectedRow());
        AppRun.click(screen.get(), "GRB");
        // Advances 500 before checking, so the frame the menu choice sends is recorded.
        run.dev.advance(500);
        assertEquals("[8e0481020103]", run.dev.hostFrames.toString());
        tap(R.id.rl_line_sequence);
        // Reopening the menu shows GRB, at index 2, as selected.
        assertEquals(2, selectedRow());
    }

    /** The row of the shown colour-order menu whose selection icon differs from the others'. */
    private int selectedRow() {
        // Relies on each row holding its label and, as child 1, its selection icon. Finds the row
        // whose icon resource differs from both of the next two rows, wrapping round. With icons
        // {a,b,a,a,a,a}, row 0 fails since row 2 matches it, and row 1 passes against rows 2 and
        // 3, so 1 is returned. Gives -1 when all icons are the same.
        String[] orders = {"RGB", "RBG", "GRB", "GBR", "BRG", "BGR"};
        int[] icons = new int[orders.length];
        for (int i = 0; i < orders.length; i++) {
            ViewGroup row = (ViewGroup) AppRun.find(screen.get().getWindow().getDecorView(), orders[i]).getParent();
            icons[i] = shadowOf(((ImageView) row.getChildAt(1)).getDrawable()).getCreatedFromResId();
        }
        for (int i = 0; i < icons.length; i++) {
            if (icons[i] != icons[(i + 1) % icons.length] && icons[i] != icons[(i + 2) % icons.length]) {
                return i;
            }
        }
        return -1;
    }
}
