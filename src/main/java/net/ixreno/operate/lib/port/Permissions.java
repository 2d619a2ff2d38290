/*
 * Groups the Android manifest permissions for Bluetooth and fine location into one shared array.
 */
package net.ixreno.operate.lib.port;

public interface Permissions {
    /**
     * Permission matrix required
     */
    String[] BLUETOOTH_MODE = {
            android.Manifest.permission.BLUETOOTH,
            android.Manifest.permission.BLUETOOTH_ADMIN,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };
}
