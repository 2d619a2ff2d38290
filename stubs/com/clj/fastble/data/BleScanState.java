package com.clj.fastble.data;

/**
 * Stand-in for FastBle (com.clj.fastble): whether a scan is running.
 */
public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
