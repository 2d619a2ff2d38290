// Stand-in for IdealRecorder (tech.oom.idealrecorder): the recorder's callbacks, all on the main thread.
package tech.oom.idealrecorder;

public interface StatusListener {

    void onStartRecording();

    /**
     * The recorder could not start or read; recording has stopped.
     */
    void onRecordError(int code, String msg);

    /**
     * Volume in dB of the latest buffer, at most once per volume interval.
     */
    void onVoiceVolume(int volume);

    /**
     * One PCM buffer: the first length samples of data.
     */
    void onRecordData(short[] data, int length);

    void onFileSaveFailed(String filePath);

    void onStopRecording();

    void onFileSaveSuccess(String fileUri);
}
