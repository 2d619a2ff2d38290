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
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.colorful.AppRun;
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
import org.robolectric.RobolectricTestRunner;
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
public class MusicsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TestScheduler timers = new TestScheduler();
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        // Asset descriptors are told apart by their offset in the apk; each tone lasts 3 s.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        for (String name : app.getAssets().list("musics")) {
            DataSource source;
            try (AssetFileDescriptor afd = app.getAssets().openFd("musics/" + name)) {
                source = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(3000, 0));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("content://media/external/audio/media/7"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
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
        RxJavaPlugins.reset();
        if (run != null) {
            run.stop();
        }
    }

    private MusicsFragment open(boolean grant) {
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
        return f;
    }

    private MusicsFragment f;

    private View view(int id) {
        return f.requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        AppRun.idle(10);
    }

    @Test
    public void songsLoadAndTheControlsPlayThem() {
        open(true);
        MusicAdapter adapter = (MusicAdapter) ((RecyclerView) view(R.id.rv_music)).getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals("Phone song", adapter.getItem(2).getSongName());
        assertEquals("tone_a440", text(R.id.tv_music_name));
        assertEquals("00:03", text(R.id.tv_total_time));
        assertFalse(StarrySky.with().isPlaying());

        click(R.id.tv_play);
        assertTrue(view(R.id.tv_play).isSelected());
        AppRun.idle(1000);
        SeekBar bar = (SeekBar) view(R.id.sb_volume);
        assertEquals(3000, bar.getMax());
        assertEquals(1, bar.getProgress() / 1000);
        assertEquals("00:01", text(R.id.tv_cur_time));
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
        click(R.id.iv_replay);
        AppRun.idle(1000);
        assertEquals("00:01", text(R.id.tv_cur_time));

        click(R.id.tv_play);
        assertFalse(StarrySky.with().isPlaying());
        assertFalse(view(R.id.tv_play).isSelected());
        click(R.id.tv_play);
        run.tab(0);
        assertFalse(StarrySky.with().isPlaying());
    }
}
