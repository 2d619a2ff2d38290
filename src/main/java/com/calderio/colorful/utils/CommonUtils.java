package com.calderio.colorful.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.calderio.colorful.MyApp;
import com.calderio.colorful.bean.BlockBean;
import com.calderio.colorful.cost.AppConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具: resources through the application, sizes and system state, and the colour and command
 * helpers behind the Home, Mode, DIY and Settings screens.
 * <p>
 * Colours go to the device as hex strings "rrggbb" (no alpha). Command lists hold the data bytes
 * of one frame, each entry a two-digit hex byte (or "rrggbb" for a colour); the Bluetooth layer's
 * Change* instruction puts them, in order, behind its command code.
 */
public class CommonUtils {

    /**
     * A block holding this value is the "add" block (BlockListAdapter shows the add drawable); it
     * has no colour.
     */
    private static final int ADD_BLOCK = 255;

    private static Resources res() {
        return MyApp.getInstance().getResources();
    }

    public static String getString(int resId) {
        return res().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(MyApp.getInstance(), resId);
    }

    public static String[] getArrays(int resId) {
        return res().getStringArray(resId);
    }

    public static int[] getIntArrays(int resId) {
        return res().getIntArray(resId);
    }

    /**
     * Reads an array of resource references (drawables or colours) as their resource ids, in
     * order; an entry that is no reference gives 0.
     */
    public static int[] getDrawables(int resId) {
        TypedArray array = res().obtainTypedArray(resId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * res().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Height of the system status bar in px, 0 when the system names no such dimension.
     */
    public static int getStatusBarHeight() {
        int id = res().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res().getDimensionPixelSize(id) : 0;
    }

    /**
     * Whether the system is in night (dark) mode.
     */
    public static boolean isDarkMode() {
        int mode = res().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Whether the context's current locale is Chinese.
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return "zh".equals(locale.getLanguage());
    }

    /**
     * Opens the url in the browser.
     */
    public static void jumpWeb(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static PackageInfo packageInfo() {
        try {
            return MyApp.getInstance().getPackageManager()
                    .getPackageInfo(MyApp.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return new PackageInfo();
        }
    }

    public static int getAppVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getAppVersionName() {
        return packageInfo().versionName;
    }

    /**
     * The media store gives "<unknown>" for a song without artist: that, and null, show as an
     * empty text.
     */
    public static String filterSongArtist(String artist) {
        if (artist == null || "<unknown>".equals(artist)) {
            return "";
        }
        return artist;
    }

    /**
     * Home's default blocks: six preset colours, then six add blocks (255), the last six that a
     * user fills from the picker; none is checked, all at brightness 100.
     */
    public static List<BlockBean> getHomeBlockNormalData() {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA,
                ADD_BLOCK, ADD_BLOCK, ADD_BLOCK, ADD_BLOCK, ADD_BLOCK, ADD_BLOCK};
        List<BlockBean> list = new ArrayList<>();
        for (int color : colors) {
            list.add(new BlockBean(false, color, 100));
        }
        return list;
    }

    /**
     * DIY's default blocks, one row of six: red (checked, so the picker edits it), green and blue,
     * then three add blocks; all at brightness 100.
     */
    public static List<BlockBean> getDiyBlockNormalData() {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, ADD_BLOCK, ADD_BLOCK, ADD_BLOCK};
        List<BlockBean> list = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            list.add(new BlockBean(i == 0, colors[i], 100));
        }
        return list;
    }

    /**
     * The colour with its HSB brightness set to brightness (0..1), hue and saturation kept, so
     * callers give a block's stored brightness / 100 and get the colour the device shows, and 1
     * (or more: DiyFragment passes 100) gives the full-brightness colour back. Below
     * MIN_BRIGHTNESS_VALUE percent the brightness is held at that floor, so a colour sent never
     * turns black and keeps its hue. Black itself has no hue: it gives grey of that brightness.
     */
    public static int getNewColor(float brightness, int color) {
        float v = Math.max(AppConstant.MIN_BRIGHTNESS_VALUE / 100f, Math.min(1f, brightness));
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        int max = Math.max(r, Math.max(g, b));
        if (max == 0) {
            int grey = Math.round(v * 255);
            return Color.rgb(grey, grey, grey);
        }
        float scale = v * 255 / max;
        return Color.rgb(Math.round(r * scale), Math.round(g * scale), Math.round(b * scale));
    }

    /**
     * The colour as the device takes it: six lower-case hex digits "rrggbb", alpha dropped.
     */
    public static String numToHex16(int color) {
        return String.format("%06x", color & 0xFFFFFF);
    }

    /**
     * The HSB brightness of the colour, 0..1 (its largest channel / 255); the inverse of
     * getNewColor, callers turn it into a 0-100 brightness.
     */
    public static float lightnessOfColor(int color) {
        return Math.max(Color.red(color), Math.max(Color.green(color), Color.blue(color))) / 255f;
    }

    /**
     * Index of the first checked block, -1 when none is checked.
     */
    public static int checkedIndex(List<BlockBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Whether at most one block still holds a colour (not an add block): then no block may be
     * emptied, the DIY effect keeps at least one colour.
     */
    public static boolean hasLeastBlock(List<BlockBean> list) {
        int count = 0;
        for (BlockBean bean : list) {
            if (bean.getColor() != ADD_BLOCK) {
                count++;
            }
        }
        return count <= 1;
    }

    /**
     * The colours of the DIY effect: every block that holds a colour, in list order, at its own
     * brightness (getNewColor), as "rrggbb"; add blocks are left out.
     */
    public static List<String> colorList(List<BlockBean> list) {
        List<String> colors = new ArrayList<>();
        for (BlockBean bean : list) {
            if (bean.getColor() != ADD_BLOCK) {
                colors.add(numToHex16(getNewColor(bean.getBrightness() / 100f, bean.getColor())));
            }
        }
        return colors;
    }

    /**
     * The DIY command (sendDiy): mode (1 gradient, 2 breathe, 3 jump, 4 strobe), brightness and
     * speed (0-100) as hex bytes, then each colour "rrggbb" of colorList, then the group mask of
     * BlueUtils.groupNum() last, like the mask closing the other frames. Brightness below
     * MIN_BRIGHTNESS_VALUE is sent as that floor, as getNewColor does.
     */
    public static ArrayList<String> getSendDiyCommand(int mode, int brightness, int speed, List<String> colors, int groupNum) {
        ArrayList<String> command = new ArrayList<>();
        command.add(hex(mode));
        command.add(hex(Math.max(brightness, (int) AppConstant.MIN_BRIGHTNESS_VALUE)));
        command.add(hex(speed));
        command.addAll(colors);
        command.add(hex(groupNum));
        return command;
    }

    /**
     * The mode command (sendMode) of a pair {central area command, car door command} from
     * AppConstant's tables: the two command bytes as hex, central first.
     */
    public static ArrayList<String> getModeCommand(int[] commands) {
        ArrayList<String> command = new ArrayList<>();
        for (int value : commands) {
            command.add(hex(value));
        }
        return command;
    }

    /**
     * The colour's red, green and blue channels, 0-255.
     */
    public static int[] colorToRGB(int color) {
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }

    /**
     * The line sequence (sendLineSequence) of an order such as "GRB": for each position of the
     * lamp line, the colour wired there, 1 red, 2 green, 3 blue; "GRB" gives [2, 1, 3].
     */
    public static List<Integer> getLineSequence(String order) {
        ArrayList<Integer> sequence = new ArrayList<>();
        for (char c : order.toUpperCase(Locale.ROOT).toCharArray()) {
            sequence.add("RGB".indexOf(c) + 1);
        }
        return sequence;
    }

    private static String hex(int value) {
        return String.format("%02x", value);
    }
}
