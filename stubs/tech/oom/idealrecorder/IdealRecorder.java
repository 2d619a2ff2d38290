// Stand-in for IdealRecorder (tech.oom.idealrecorder): only what the app calls, over AudioRecord.
package tech.oom.idealrecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Records 16-bit PCM from the microphone on a thread of its own and hands every buffer to the
 * StatusListener on the main thread. The next buffer is read only after the previous one has
 * been handed over.
 */
public class IdealRecorder {

    private static final int ERROR_INIT = 1;
    private static final int ERROR_READ = 2;

    private static final IdealRecorder INSTANCE = new IdealRecorder();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private RecordConfig mConfig = new RecordConfig(MediaRecorder.AudioSource.MIC, 16000,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private long mMaxRecordTime = 6000;
    private long mVolumeInterval = 200;
    private StatusListener mListener;
    /**
     * The thread now recording; null when stopped.
     */
    private volatile Thread mThread;

    public static IdealRecorder getInstance() {
        return INSTANCE;
    }

    public IdealRecorder setRecordConfig(RecordConfig config) {
        mConfig = config;
        return this;
    }

    /**
     * Recording stops by itself after this many milliseconds.
     */
    public IdealRecorder setMaxRecordTime(long maxRecordTime) {
        mMaxRecordTime = maxRecordTime;
        return this;
    }

    /**
     * Milliseconds between two onVoiceVolume calls.
     */
    public IdealRecorder setVolumeInterval(long volumeInterval) {
        mVolumeInterval = volumeInterval;
        return this;
    }

    public void setStatusListener(StatusListener listener) {
        mListener = listener;
    }

    /**
     * Starts recording unless it already runs.
     */
    public void start() {
        if (mThread != null) return;
        RecordConfig config = mConfig;
        long maxTime = mMaxRecordTime;
        long volumeInterval = mVolumeInterval;
        mThread = new Thread(() -> record(config, maxTime, volumeInterval), "IdealRecorder");
        mThread.start();
    }

    /**
     * Stops recording; the thread ends after its current read.
     */
    public void stop() {
        mThread = null;
    }

    private void record(RecordConfig config, long maxTime, long volumeInterval) {
        int size = AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.audioFormat);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(config.audioSource, config.sampleRate,
                    config.channelConfig, config.audioFormat, size * 2);
            if (size <= 0 || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                fail(ERROR_INIT, "AudioRecord could not be initialised");
                return;
            }
            audioRecord.startRecording();
            post(StatusListener::onStartRecording);
            Semaphore handedOver = new Semaphore(1);
            short[] buffer = new short[size / 2];
            long start = SystemClock.elapsedRealtime();
            long lastVolume = 0;
            while (mThread == Thread.currentThread() && SystemClock.elapsedRealtime() - start < maxTime) {
                if (!handedOver.tryAcquire(100, TimeUnit.MILLISECONDS)) continue;
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    fail(ERROR_READ, "AudioRecord read error " + read);
                    return;
                }
                short[] data = Arrays.copyOf(buffer, read);
                mMainHandler.post(() -> {
                    if (mListener != null) mListener.onRecordData(data, read);
                    handedOver.release();
                });
                long now = SystemClock.elapsedRealtime();
                if (now - lastVolume >= volumeInterval) {
                    lastVolume = now;
                    int volume = volume(data);
                    post(l -> l.onVoiceVolume(volume));
                }
            }
            // This stub writes no file, so onFileSaveSuccess and onFileSaveFailed are never called
            // here, unlike IdealRecorder, which saves the recording as a WAV file when a record
            // file path has been set.
            finish();
            post(StatusListener::onStopRecording);
        } catch (InterruptedException | RuntimeException e) {
            fail(ERROR_READ, String.valueOf(e));
        } finally {
            if (audioRecord != null) {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) audioRecord.stop();
                audioRecord.release();
            }
        }
    }

    /**
     * Root-mean-square level in dB (0 for silence).
     */
    private static int volume(short[] data) {
        double sum = 0;
        for (short s : data) sum += s * s;
        double rms = data.length == 0 ? 0 : Math.sqrt(sum / data.length);
        return rms < 1 ? 0 : (int) (20 * Math.log10(rms));
    }

    private void finish() {
        if (mThread == Thread.currentThread()) mThread = null;
    }

    private void fail(int code, String msg) {
        finish();
        post(l -> l.onRecordError(code, msg));
    }

    private void post(Callback callback) {
        mMainHandler.post(() -> {
            if (mListener != null) callback.call(mListener);
        });
    }

    private interface Callback {
        void call(StatusListener listener);
    }

    /**
     * Audio source (MediaRecorder.AudioSource), sample rate in Hz, channel (AudioFormat.CHANNEL_IN_*)
     * and encoding (AudioFormat.ENCODING_PCM_16BIT).
     */
    public static class RecordConfig {
        final int audioSource;
        final int sampleRate;
        final int channelConfig;
        final int audioFormat;

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }
    }
}
