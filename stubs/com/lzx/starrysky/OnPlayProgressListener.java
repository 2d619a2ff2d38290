// Stand-in for StarrySky (com.lzx.starrysky): the playing position, reported every second while playing.
package com.lzx.starrysky;

public interface OnPlayProgressListener {
    /**
     * Both in milliseconds.
     */
    void onPlayProgress(long currPos, long duration);
}
