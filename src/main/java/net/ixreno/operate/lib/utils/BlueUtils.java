package net.ixreno.operate.lib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.ixreno.operate.lib.cost.BluetoothConstant;

public class BlueUtils {

    /**
     * Assembles an instruction for the E1 version (data padded with FF to a length of 4)
     * @param cmd order code
     * @param maskCode trailing mask code, "00" when empty
     * @param opt parameter
     * @return String
     */
    public static String assemblyE1Command(int cmd, String maskCode, Object... opt) {
        // Frame layout is 7E, length, command, data padded with FF up to 4 bytes, mask, EF.
        // Example: cmd 0x01 with opt 50 gives 7E 04 01 32FFFFFF 00 EF.
        StringBuilder code = new StringBuilder("7E");
        int length = 0;
        StringBuilder dataStr = new StringBuilder();
        // Calculate the length of the data
        for (Object item : opt) {
            if (item instanceof Integer) {
                length++;
                dataStr.append(hex((int) item));
            } else {
                // Anything that is not an Integer is cast to String, so other types throw
                // ClassCastException and a null item throws NullPointerException.
                String it = (String) item;
                // A string adds length/2 bytes, so it must hold whole hex pairs. An odd trailing
                // digit is appended but not counted.
                length += it.length() / 2;
                dataStr.append(it);
            }
        }
        // E1 length
        for (int i = length, max = 4; max - i > 0; i++) {
            dataStr.append("FF");
        }
        // The length byte is the unpadded data byte count plus 3, so the FF padding is never
        // counted. One data byte gives 04, and four or more data bytes give data plus 3.
        length += 3;

        code.append(hex(length));
        code.append(hex(cmd));
        code.append(dataStr);

        // TextUtils.isEmpty also treats null as empty, so a null mask gives "00".
        code.append(TextUtils.isEmpty(maskCode) ? "00" : maskCode);
        code.append("EF");
        return code.toString();
    }

    /**
     * Assembles an instruction for the E1 version
     * @param cmd order code
     * @param opt parameter
     * @return String
     */
    public static String assemblyE1Command(int cmd, Object... opt) {
        return assemblyE1Command(cmd, "", opt);
    }

    /**
     * Assembled E2 version instructions
     * @param cmd order code
     * @param opt parameter
     * @return String
     */
    public static String assemblyE2Command(int cmd, Object... opt) {
        StringBuilder code = new StringBuilder("8E");
        int length = 0;
        StringBuilder dataStr = new StringBuilder();

        for (Object item : opt) {
            if (item instanceof Integer) {
                length++;
                dataStr.append(hex((int) item));
            } else if (item instanceof String) {
                length += ((String) item).length() / 2;
                dataStr.append(item);
            }
        }

        // The length byte counts the data bytes plus the command byte. Example: cmd 0x01 with opt
        // 50 gives 8E 02 01 32.
        length += 1;
        code.append(hex(length));
        code.append(hex(cmd));
        code.append(dataStr);

        return code.toString();
    }

    /**
     * Assemble R Shuo E2 command
     * @param cmd order code
     * @param opt parameter
     * @return String
     */
    public static String assemblyRshuoE2Command(int cmd, Object... opt) {
        StringBuilder code = new StringBuilder("8E");
        int length = 0;
        StringBuilder dataStr = new StringBuilder();

        for (Object item : opt) {
            if (item instanceof Integer) {
                length++;
                dataStr.append(hex((int) item));
            } else if (item instanceof String) {
                length += ((String) item).length() / 2;
                dataStr.append(item);
            }
        }

        length += 1;
        code.append(hex(length));
        code.append(hex(cmd));
        code.append(dataStr);
        // hexStringToBytes upper-cases its input first, so mixing the lowercase output of hex()
        // with "8E" is harmless. The whole frame, header included, is passed for encoding.
        byte[] bytes = hexStringToBytes(code.toString());
        EncryptUtil.encodeE2(bytes, 0, bytes.length); // 加密 Encryption
        // The result is read back from the same array that encodeE2 was given, and it comes out as
        // lowercase hex.
        return bytesToHexString(bytes);
    }

    /**
     * Gives exactly two lowercase digits only for 0..255. Larger or negative values widen the
     * field and throw off the byte counts in the assembly methods.
     */
    private static String hex(int value) {
        return String.format("%02x", value);
    }

    /**
     * Hex string to byte[]
     * '1A2B3C' to (byte) 0x1A,(byte) 0x2B,(byte) 0x3C
     * @param hexString string
     * @return byte
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // An odd-length string drops its last character, and null or "" returns null rather than
        // an empty array.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // Each pair becomes one byte, high nibble first. Example: "1A" becomes 1<<4 | 10 =
            // 0x1A.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Byte to hex string
     * @param src byte
     * @return string
     */
    public static String bytesToHexString(byte[] src) {
        String stmp;
        StringBuilder sb = new StringBuilder();
        if (src != null && src.length > 0) {
            for (int n = 0; n < src.length; n++) {
                stmp = Integer.toHexString(src[n] & 0xFF);
                // Pads single digits with a leading zero so every byte is two characters. Null or
                // empty input returns null.
                sb.append((stmp.length() == 1) ? 0 + stmp : stmp);
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * @param c char
     * @return byte
     */
    public static byte charToByte(char c) {
        // Expects an uppercase hex digit, because indexOf gives -1 for anything else.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * According to the value of the left-right sedan door, the value of the effect is calculated
     * @param isOpenLT lt
     * @param isOpenRT rt
     * @return int 6：lt，5：rt，7：lt,rt，4：none
     */
    public static int effect(boolean isOpenLT, boolean isOpenRT) {
        // The result is 4 | (LT ? 2 : 0) | (RT ? 1 : 0). Bit 2 is always set.
        if (isOpenLT && !isOpenRT) {
            return 6;
        } else if (!isOpenLT && isOpenRT) {
            return 5;
        } else if (!isOpenLT && !isOpenRT) {
            return 4;
        } else {
            return 7;
        }
    }

    /**
     * Whether GPS is on or not
     * @param context context
     * @return boolean
     */
    public static boolean isGpsOpen(Context context) {
        try {
            // A missing setting counts as GPS off.
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Determine if the Application is running in the foreground
     */
    public static boolean isForeground(Context context){
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only the process named exactly like the package counts, and a null context
                // returns false.
                if (appProcess.processName.equals(context.getPackageName())
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * grouping
     * bit：
     * 4 Central control area
     * 5 car door
     * 6 the trunk
     * @return int
     */
    public static int groupNum(){
        List<Boolean> options = new ArrayList<>();
        // center area
        options.add(BluetoothConstant.GroupNumber.CENTRAL_CONTROL_AREA_IS_SELECT_STATE_);
        // The car door
        options.add(BluetoothConstant.GroupNumber.CAR_DOOR_IS_SELECT_STATE_);
        // trunk
        options.add(BluetoothConstant.GroupNumber.TRUNK_IS_SELECT_STATE_);
        int groupNum = 0;
        int i = 0;
        for (Boolean option : options) {
            if (option) {
                // Insertion order fixes the bits: central area is bit 4 (0x10), door is bit 5
                // (0x20) and trunk is bit 6 (0x40). All three selected gives 0x70, and none gives
                // 0.
                groupNum |= (0x01 << (4 + i));
            }
            i++;
        }
        return groupNum;
    }
}
