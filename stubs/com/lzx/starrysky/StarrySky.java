// Stand-in for StarrySky (com.lzx.starrysky): a small music player over MediaPlayer, only what the app calls.
package com.lzx.starrysky;

import android.app.Application;

import com.lzx.starrysky.control.PlayerControl;

/**
 * Entry point: init once from the Application, then {@code StarrySky.with()} is the player.
 */
public class StarrySky {

    private static PlayerControl sPlayerControl;

    /**
     * Creates the player. A tap on its notification is broadcast to the receiver class named
     * notificationReceiver (declared in the manifest) with the extras "songInfo" (the current SongInfo) and "bundleInfo" (a Bundle holding "notifyKey").
     */
    public static void init(Application application, String notificationReceiver) {
        sPlayerControl = new PlayerControl(application, notificationReceiver);
    }

    public static PlayerControl with() {
        return sPlayerControl;
    }

    /**
     * Shows the player's notification from now on, for the current song.
     */
    public static void openNotification() {
        sPlayerControl.openNotification();
    }
}
