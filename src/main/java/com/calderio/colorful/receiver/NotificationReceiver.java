/*
 * Opens the main activity when the notification broadcast arrives, passing the song's id as songId
 * and the notifyKey string from the bundleInfo bundle as key.
 */
package com.calderio.colorful.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calderio.colorful.MainsActivity;
import com.lzx.starrysky.SongInfo;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SongInfo songInfo = intent.getParcelableExtra("songInfo");
        Intent mainIntent = new Intent(context, MainsActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context, and SINGLE_TOP reuses
        // the main activity if it is already on top.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mainIntent.putExtra("songId",songInfo.getSongId());
        mainIntent.putExtra("key",intent.getBundleExtra("bundleInfo").getString("notifyKey"));
        context.startActivity(mainIntent);
    }
}
