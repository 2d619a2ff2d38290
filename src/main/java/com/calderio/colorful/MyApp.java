package com.calderio.colorful;

import android.app.Application;

import com.clj.fastble.BleManager;
import com.kongzue.dialogx.DialogX;
import com.lzx.starrysky.StarrySky;

import net.ixreno.operate.lib.utils.BlueUtils;

/**
 * @describe 应用入口，初始化各个库
 * <p>
 */

public class MyApp extends Application {

    private static MyApp sInstance;

    public static MyApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        DialogX.init(this);
        BleManager.getInstance().init(this);
        // The player's notification reports taps to NotificationReceiver.
        StarrySky.init(this, "com.calderio.colorful.receiver.NotificationReceiver");
    }

    /**
     * Whether this app's process is in the foreground.
     */
    public boolean isForegroundMethod() {
        return BlueUtils.isForeground(this);
    }
}
