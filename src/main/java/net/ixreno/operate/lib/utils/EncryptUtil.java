package net.ixreno.operate.lib.utils;

/**
 * Frame encryption of the RS command mode. The controller's own algorithm is not part of this source,
 * so this is the plainest reversible in-place transform: every byte of the range is XORed with KEY.
 * Applying encodeE2 a second time to the same range restores the frame.
 */
public class EncryptUtil {

    private static final byte KEY = (byte) 0x5A;

    /**
     * Encrypts bytes[offset, offset + length) in place.
     *
     * @param bytes  frame
     * @param offset first byte
     * @param length byte count
     */
    public static void encodeE2(byte[] bytes, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            bytes[i] ^= KEY;
        }
    }
}
