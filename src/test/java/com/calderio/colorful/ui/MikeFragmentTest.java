/*
 * Exercises the Mic tab through AppRun with a Robolectric audio source that fills each read with a
 * running count, so the test can see whether recording is live by watching that count. Showing the
 * tab must send the rhythm and sensitivity frames and feed buffers to the waveform. Mode taps and
 * finished sensitivity drags must send new frames. Recording must stop on leaving the tab or
 * stopping the app, and start again when the tab is shown. A refused permission must leave the
 * microphone unread. setUp installs the source before each test, and tearDown stops the shared
 * recorder and then the app.
 */
package com.calderio.colorful.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.colorful.AppRun;
import com.calderio.colorful.R;
import com.calderio.colorful.view.WaveView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import tech.oom.idealrecorder.IdealRecorder;

/**
 * The Mic tab: rhythm modes and sensitivity to the controller, the microphone to the waveform.
 */
@RunWith(RobolectricTestRunner.class)
public class MikeFragmentTest {
    private static final String RHYTHM_1 = "8e03088070";
    private static final String SENSITIVITY_50 = "8e03063270";
    /** Buffers the microphone has given; each is filled with its number. */
    private final AtomicInteger reads = new AtomicInteger();
    private AppRun run;
    private MikeFragment f;

    @Before
    public void setUp() {
        // Each call fills exactly the requested span with one new value, so every sample of a
        // single buffer is equal and differs from the previous buffer's samples.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (short) reads.incrementAndGet());
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // The recorder is a process-wide singleton, so it is stopped here to keep its thread from
        // reading on into the next test; run is null when a test has already stopped the app.
        IdealRecorder.getInstance().stop();
        if (run != null) {
            run.stop();
        }
    }

    /**
     * RECORD_AUDIO must be granted before AppRun.start so the tab finds it; with grant false the
     * refusal test instead finds a pending permission request.
     */
    private void open(boolean grant) {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        run = AppRun.start(false);
        // Cleared before tab(4) so hostFrames holds only the frames sent on showing the Mic tab.
        run.dev.clear();
        run.tab(4);
        // Relies on the Mic fragment being second in the manager's fragment list.
        f = (MikeFragment) run.main.get().getSupportFragmentManager().getFragments().get(1);
    }

    /** Runs the main looper while the recorder thread works, for up to a second, until the waveform shows a buffer. */
    private short[] waitForWave() throws InterruptedException {
        WaveView wave = f.requireView().findViewById(R.id.wave_view);
        short[] data = new short[0];
        // At most 100 rounds of 10 ms bound the wait near one second; the loop stops at the first
        // non-empty mData, and an empty array comes back on timeout.
        for (int i = 0; i < 100 && data.length == 0; i++) {
            Thread.sleep(10);
            // The sleep gives the recorder thread time to read; idle then runs the main looper so
            // what it posted reaches the view.
            AppRun.idle(10);
            data = ReflectionHelpers.getField(wave, "mData");
        }
        return data;
    }

    @Test
    public void modesAndSensitivityReachTheControllerAndTheMicTheWaveform() throws Exception {
        open(true);
        assertEquals(Arrays.asList(RHYTHM_1, SENSITIVITY_50), run.dev.hostFrames);
        short[] wave = waitForWave();
        assertTrue(wave.length > 0);
        // Since each read fills its span with one count, equal first and last samples show the
        // view holds one whole buffer from a single read.
        assertEquals(wave[0], wave[wave.length - 1]);

        RecyclerView modes = f.requireView().findViewById(R.id.rv_mode);
        assertEquals(4, modes.getAdapter().getItemCount());
        // Position 2 must already be laid out, or findViewHolderForAdapterPosition gives null;
        // pump then delivers the frame the tap queued.
        modes.findViewHolderForAdapterPosition(2).itemView.performClick();
        run.dev.pump();
        assertEquals("8e03088270", run.dev.lastHostFrame());
        SeekBar bar = f.requireView().findViewById(R.id.sb_volume);
        bar.setProgress(80);
        assertEquals("80%", ((TextView) f.requireView().findViewById(R.id.tv_sensitivity)).getText().toString());
        run.dev.pump();
        // setProgress updates the label at once but sends nothing, so the last frame is still the
        // mode tap's.
        assertEquals("8e03088270", run.dev.lastHostFrame());
        // The frame goes out only when the drag ends, so onStopTrackingTouch is called by hand
        // after setProgress.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        run.dev.pump();
        assertEquals("8e03065070", run.dev.lastHostFrame());
    }

    /** Lets the recorder thread work for the given time, delivering what it posts. */
    private void work(long millis) throws InterruptedException {
        // Runs in 10 ms steps, so 300 ms is 30 rounds of sleeping and idling.
        for (long t = 0; t < millis; t += 10) {
            Thread.sleep(10);
            AppRun.idle(10);
        }
    }

    @Test
    public void recordingFollowsTheTabAndShowingResendsModeAndSensitivity() throws Exception {
        open(true);
        waitForWave();
        run.tab(0);
        // The first 300 ms let any read already in progress finish before the count is taken; an
        // unchanged count after 200 ms more proves reading stopped.
        work(300);
        int stopped = reads.get();
        work(200);
        assertEquals(stopped, reads.get());
        run.dev.clear();
        run.tab(4);
        assertEquals(Arrays.asList(RHYTHM_1, SENSITIVITY_50), run.dev.hostFrames);
        work(200);
        assertTrue(reads.get() > stopped);
        // Closed while shown, the screen stops recording as well.
        run.stop();
        // Nulled so tearDown does not stop the app a second time.
        run = null;
        work(300);
        int closed = reads.get();
        work(200);
        assertEquals(closed, reads.get());
    }

    @Test
    public void refusedMicrophoneShowsTheTipAndRecordsNothing() throws Exception {
        open(false);
        ShadowActivity.PermissionsRequest request = shadowOf(run.main.get()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        // The recorded request is answered by hand with a denial, which is how the tip is made to
        // appear.
        run.main.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        AppRun.idle(10);
        assertNotNull(AppRun.find(run.main.get().getWindow().getDecorView(),
                run.main.get().getString(R.string.mike_no_permission_yet)));
        work(100);
        // No buffer was read, yet both controller frames were still sent on showing the tab.
        assertEquals(0, reads.get());
        assertEquals(Arrays.asList(RHYTHM_1, SENSITIVITY_50), run.dev.hostFrames);
    }
}
