// Stand-in for StarrySky (com.lzx.starrysky): the play order.
package com.lzx.starrysky.control;

/**
 * How the next song is chosen: in list order (NONE), the same song again (ONE) or at random
 * (SHUFFLE). With isLoop, list order wraps round at the ends and ONE repeats without end.
 */
public class RepeatMode {
    public static final int REPEAT_MODE_NONE = 100;
    public static final int REPEAT_MODE_ONE = 200;
    public static final int REPEAT_MODE_SHUFFLE = 300;

    private final int mRepeatMode;
    private final boolean mIsLoop;

    public RepeatMode(int repeatMode, boolean isLoop) {
        mRepeatMode = repeatMode;
        mIsLoop = isLoop;
    }

    public int getRepeatMode() {
        return mRepeatMode;
    }

    public boolean isLoop() {
        return mIsLoop;
    }
}
