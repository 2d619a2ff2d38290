/*
 * Sets up the Music tab's media before each test. Each asset tone is registered as a 3 s track
 * with the shadow media player and metadata retriever, and a media-store provider returns one 5 s
 * song with id 7. RxJava io work runs inline and computation timers follow a TestScheduler the
 * test advances by hand. Tests drive play, pause, seek, next, previous and replay, turn visualizer
 * captures into colour frames, check that visualizers are released, reopen the tab from the
 * notification, refuse permissions and cycle the repeat mode. tearDown undoes the RxJava hooks and
 * the DataSource transform so they do not reach the next test.
 */
package com.calderio.colorful.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.audiofx.Visualizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.colorful.AppRun;
import com.calderio.colorful.MainsActivity;
import com.calderio.colorful.R;
import com.calderio.colorful.adapter.MusicAdapter;
import com.lzx.starrysky.StarrySky;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/**
 * The Music tab: songs from assets/musics and the media store, the player controls, the spectrum
 * colour and the notification, through MainsActivity with the controller connected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicsFragmentTest.RangedVisualizer.class)
public class MusicsFragmentTest {
    /** Robolectric leaves Visualizer's static ranges out: a typical device's. */
    @Implements(Visualizer.class)
    public static class RangedVisualizer extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[]{128, 1024};
        }

        /**
         * Visualizer reports capture rates in millihertz, so this allows up to 20 captures a
         * second.
         */
        @Implementation
        protected static int getMaxCaptureRate() {
            return 20000;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Time on this scheduler moves only through advanceTimeBy, so the visualizer's timer fires
     * only when a test asks.
     */
    private final TestScheduler timers = new TestScheduler();
    private AppRun run;
    private MusicsFragment f;
    @Before
    public void setUp() throws Exception {
        // Asset descriptors are told apart by their offset in the apk; each tone lasts 3 s.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        for (String name : app.getAssets().list("musics")) {
            DataSource source;
            // The key is a string built from the offset, so closing the descriptor afterwards
            // leaves the registered source usable.
            try (AssetFileDescriptor afd = app.getAssets().openFd("musics/" + name)) {
                source = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            // MediaInfo takes duration and preparation delay: 3000 ms long and prepared at once.
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(3000, 0));
            // The retriever's duration is what the tab formats as 00:03.
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        }
        // The id 7 in this URI matches the id in the provider's row, and its 5000 ms duration
        // shows as 00:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("content://media/external/audio/media/7"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Each query returns the same single row, whatever the URI; MatrixCursor rejects a row
        // whose length differs from the column count, so the app's projection must have exactly
        // four columns, filled in this order.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[]{7, "Phone song", "Singer", 5000});
                return cursor;
            }

            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    @After
    public void tearDown() {
        // Clears the io and computation handlers so later tests get the normal schedulers.
        RxJavaPlugins.reset();
        DataSource.reset();
        if (run != null) {
            run.stop();
        }
    }

    private void open(boolean grant) {
        if (grant) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        }
        run = AppRun.start(false);
        // Songs load at once; the visualizer's one-second timer follows the test's clock.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        run.tab(3);
        f = (MusicsFragment) run.main.get().getSupportFragmentManager().getFragments().get(1);
    }

    private View view(int id) {
        return f.requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * The 10 ms idle lets posted UI updates land before the next check.
     */
    private void click(int id) {
        view(id).performClick();
        AppRun.idle(10);
    }

    @Test
    public void songsLoadAndTheControlsPlayThem() {
        open(true);
        MusicAdapter adapter = (MusicAdapter) ((RecyclerView) view(R.id.rv_music)).getAdapter();
        // Two asset tones followed by the media-store song, which comes last at index 2.
        assertEquals(3, adapter.getItemCount());
        assertEquals("Phone song", adapter.getItem(2).getSongName());
        assertEquals("tone_a440", text(R.id.tv_music_name));
        assertEquals("00:03", text(R.id.tv_total_time));
        assertFalse(StarrySky.with().isPlaying());

        click(R.id.tv_play);
        assertTrue(view(R.id.tv_play).isSelected());
        // Progress is kept in milliseconds, so the bar's max is the 3000 ms length and one second
        // of play gives a progress of 1000 to 1999.
        AppRun.idle(1000);
        SeekBar bar = (SeekBar) view(R.id.sb_volume);
        assertEquals(3000, bar.getMax());
        assertEquals(1, bar.getProgress() / 1000);
        assertEquals("00:01", text(R.id.tv_cur_time));
        // Seeking to 0 and playing a second more shows 00:01 again, which would read 00:02 had the
        // seek been ignored.
        bar.setProgress(0);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        AppRun.idle(1000);
        assertEquals("00:01", text(R.id.tv_cur_time));

        click(R.id.tv_next);
        assertEquals("tone_c523", text(R.id.tv_music_name));
        click(R.id.tv_next);
        assertEquals("Phone song", text(R.id.tv_music_name));
        assertEquals("00:05", text(R.id.tv_total_time));
        assertTrue(StarrySky.with().isPlaying());
        click(R.id.tv_pre);
        assertEquals("tone_c523", text(R.id.tv_music_name));
        AppRun.idle(2000);
        assertEquals("00:02", text(R.id.tv_cur_time));
        // Two seconds into the second tone reads 00:02; replay restarts it, so one more second
        // reads 00:01.
        click(R.id.iv_replay);
        AppRun.idle(1000);
        assertEquals("00:01", text(R.id.tv_cur_time));

        click(R.id.tv_play);
        assertFalse(StarrySky.with().isPlaying());
        assertFalse(view(R.id.tv_play).isSelected());
        click(R.id.tv_play);
        // Playback is restarted first so that this check shows leaving the tab stops it.
        run.tab(0);
        assertFalse(StarrySky.with().isPlaying());
    }

    /** Plays the first song and captures the given spectrum once: the frame it sends, if any. */
    private String capture(int bin, int level) {
        Visualizer visualizer = ReflectionHelpers.getField(f, "mVisualizer");
        ShadowVisualizer shadow = Shadow.extract(visualizer);
        shadow.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] fft) {
                java.util.Arrays.fill(fft, (byte) 0);
                // In Visualizer's FFT layout, bytes 2k and 2k+1 hold the real and imaginary parts
                // of bin k, so only this bin has any magnitude.
                fft[2 * bin] = fft[2 * bin + 1] = (byte) level;
                return Visualizer.SUCCESS;
            }
        });
        run.dev.clear();
        shadow.triggerDataCapture();
        run.dev.pump();
        return run.dev.lastHostFrame();
    }

    private void playWithVisualizer() {
        open(true);
        click(R.id.tv_play);
        // Advancing the test clock one second fires the visualizer's timer; the tests read
        // mVisualizer only after this.
        timers.advanceTimeBy(1, TimeUnit.SECONDS);
        AppRun.idle(10);
    }

    @Test
    public void whilePlayingTheSpectrumSendsMusicColours() {
        playWithVisualizer();
        // A silent capture first sets the state the loud one is compared against; its own frame is
        // ignored.
        capture(1, 0);
        assertEquals("8e0521ff000070", capture(1, -128));
    }

    @Test
    public void visualizersOfAnEndedSessionAndOfTheClosedScreenAreReleased() {
        playWithVisualizer();
        Visualizer first = ReflectionHelpers.getField(f, "mVisualizer");
        // the next song plays in another audio session
        ReflectionHelpers.setField(Shadow.extract(ReflectionHelpers.getField(StarrySky.with(), "mPlayer")),
                "audioSessionId", 7);
        click(R.id.tv_next);
        timers.advanceTimeBy(1, TimeUnit.SECONDS);
        AppRun.idle(10);
        Visualizer second = ReflectionHelpers.getField(f, "mVisualizer");
        // The first visualizer is uninitialised, so it was released, while the new one is enabled;
        // after stopping the app the second one must be released as well.
        assertEquals(Visualizer.STATE_UNINITIALIZED, (int) ReflectionHelpers.getField(first, "mState"));
        assertEquals(Visualizer.STATE_ENABLED, (int) ReflectionHelpers.getField(second, "mState"));
        run.stop();
        run = null;
        assertEquals(Visualizer.STATE_UNINITIALIZED, (int) ReflectionHelpers.getField(second, "mState"));
    }

    @Test
    public void loudestBandPicksTheHueItsLevelTheBrightnessAndOnlyChangesAreSent() {
        playWithVisualizer();
        capture(200, 0);
        assertEquals("8e0521ff00ff70", capture(200, -128));
        // Repeating the same capture sends nothing.
        assertEquals(null, capture(200, -128));
        // Moving to bin 1 at half the level, -64, gives a frame different from bin 200's, and
        // level 0 at the same bin changes that same byte to 00.
        assertEquals("8e052180000070", capture(1, -64));
        assertEquals("8e052100000070", capture(1, 0));
        click(R.id.tv_play);
        // After pausing, even a loud capture sends nothing.
        assertEquals(null, capture(1, -128));
    }

    @Test
    public void notificationOpensTheMusicTab() throws Exception {
        open(true);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Takes the first posted notification as the player's, titled with the first song.
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("tone_a440", n.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent starts an activity, which the application's shadow records
        // for getNextStartedActivity.
        n.contentIntent.send();
        AppRun.idle(10);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("assets/musics/tone_a440.wav", intent.getStringExtra("songId"));
        assertEquals("content", intent.getStringExtra("key"));
        // Switches to another tab first so that the new intent has to bring Music back.
        run.tab(1);
        run.main.newIntent(intent);
        AppRun.idle(10);
        assertEquals(MusicsFragment.class, shown(run.main.get()));
        ViewGroup nav = run.main.get().findViewById(R.id.nav);
        assertTrue(nav.getChildAt(3).isSelected());
        assertFalse(nav.getChildAt(1).isSelected());
        // A fresh MainsActivity built from the same intent also opens on Music; it is destroyed
        // here because tearDown stops only run.
        ActivityController<MainsActivity> other = Robolectric.buildActivity(MainsActivity.class, intent).setup();
        assertEquals(MusicsFragment.class, shown(other.get()));
        assertTrue(((ViewGroup) other.get().findViewById(R.id.nav)).getChildAt(3).isSelected());
        other.pause().stop().destroy();
    }

    /**
     * Returns the class of the first fragment, in the manager's order, that is not hidden, or null
     * if every one is hidden.
     */
    private static Class<?> shown(MainsActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    @Test
    public void refusedPermissionsShowTheTipAndLoadNothing() {
        open(false);
        ShadowActivity.PermissionsRequest request = shadowOf(run.main.get()).getLastRequestedPermission();
        // One denial per requested permission, whatever their number.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        run.main.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        AppRun.idle(10);
        assertTrue(AppRun.find(run.main.get().getWindow().getDecorView(), app.getString(R.string.no_permission)) != null);
        assertEquals(0, ((RecyclerView) view(R.id.rv_music)).getAdapter().getItemCount());
    }

    @Test
    public void repeatModeCyclesWithTheIconLevel() {
        // Set before open so the icon shows it from the start: mode 200 is drawn at level 2.
        StarrySky.with().setRepeatMode(200, true);
        open(true);
        ImageView mode = (ImageView) view(R.id.iv_mode);
        assertEquals(2, mode.getDrawable().getLevel());
        // Taps step the mode 200 to 100 to 300 and back to 200, with levels 0, 1 and 2, so the
        // level follows the tap order and not the mode's numeric order.
        int[] modes = {100, 300, 200};
        int[] levels = {0, 1, 2};
        for (int i = 0; i < 3; i++) {
            click(R.id.iv_mode);
            assertEquals(modes[i], StarrySky.with().getRepeatMode().getRepeatMode());
            assertEquals(levels[i], mode.getDrawable().getLevel());
        }
    }
}
