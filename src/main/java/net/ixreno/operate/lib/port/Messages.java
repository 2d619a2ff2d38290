package net.ixreno.operate.lib.port;

/**
 * Integer message codes for the service and permission requests.
 */
public interface Messages {
    /**
     * Scanning service Message
     */
    int MESSAGE_SERVICE_SCAN = 101;
    /**
     * Enter the configuration mode Message
     */
    int MESSAGE_SERVICE_ENTER_CONFIG_MODE = 101;
    /**
     * Privilege request Message
     */
    int PERMISSION_REQUEST_MESSAGE = 100;
}
