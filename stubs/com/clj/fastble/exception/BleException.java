// Stand-in for FastBle (com.clj.fastble): why a connection or a write failed.
package com.clj.fastble.exception;

public class BleException {

    private final int mCode;
    private final String mDescription;

    public BleException(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    @Override
    public String toString() {
        return "BleException{code=" + mCode + ", description='" + mDescription + "'}";
    }
}
