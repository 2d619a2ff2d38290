/*
 * Unit tests of CommonUtils' colour and frame helpers and of BlueUtils.groupNum, each pinned to
 * worked values.
 */
package com.calderio.colorful.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.calderio.colorful.bean.BlockBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixreno.operate.lib.cost.BluetoothConstant;
import net.ixreno.operate.lib.utils.BlueUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The colour and command rules that the Home, Mode, DIY and Settings frames rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void newColorSetsBrightnessKeepsHueAndNeverGoesBlack() {
        int orange = Color.rgb(255, 128, 0);
        // Brightness scales the colour's HSV value: orange has value 1, so 0.5 gives 255 × 0.5 =
        // 127.5, shown as 128, and 128 × 0.5 = 64, with the hue unchanged.
        assertEquals(Color.rgb(128, 64, 0), CommonUtils.getNewColor(0.5f, orange));
        // a dimmed colour comes back whole at 1, and at DiyFragment's 100
        int dim = CommonUtils.getNewColor(0.2f, Color.MAGENTA);
        // Magenta at 0.2 gives 255 × 0.2 = 51 in red and blue.
        assertEquals(Color.rgb(51, 0, 51), dim);
        assertEquals(Color.MAGENTA, CommonUtils.getNewColor(1, dim));
        assertEquals(Color.MAGENTA, CommonUtils.getNewColor(100, dim));
        // lightnessOfColor reads the value back, so it gives 0.2 within 0.01.
        assertEquals(0.2f, CommonUtils.lightnessOfColor(dim), 0.01f);
        // brightness 0 (a bar at 0) keeps the 2 % floor and the hue
        assertEquals(Color.rgb(5, 3, 0), CommonUtils.getNewColor(0, orange));
        assertEquals(Color.rgb(5, 5, 5), CommonUtils.getNewColor(0, Color.BLACK));
    }

    @Test
    public void colourHexIsSixDigitsWithoutAlpha() {
        assertEquals("0000ff", CommonUtils.numToHex16(Color.BLUE));
        // The alpha byte 80 is dropped, and the rest is written in lower case.
        assertEquals("12ab34", CommonUtils.numToHex16(0x8012AB34));
        assertEquals("000000", CommonUtils.numToHex16(Color.BLACK));
    }

    @Test
    public void blockRulesCheckedIndexAndLastColour() {
        List<BlockBean> list = new ArrayList<>(Arrays.asList(
                new BlockBean(false, 255, 100), new BlockBean(false, Color.RED, 100),
                new BlockBean(true, Color.GREEN, 50), new BlockBean(true, Color.BLUE, 100)));
        // Items 2 and 3 are both checked, and the first checked index, 2, is returned.
        assertEquals(2, CommonUtils.checkedIndex(list));
        // hasLeastBlock stays false while three or two blocks are not 255, and turns true only
        // when block 3 is the one left.
        assertFalse(CommonUtils.hasLeastBlock(list));
        list.get(1).setColor(255);
        assertFalse(CommonUtils.hasLeastBlock(list));
        list.get(2).setColor(255);
        assertTrue(CommonUtils.hasLeastBlock(list));
        for (BlockBean bean : list) {
            bean.setCheck(false);
        }
        assertEquals(-1, CommonUtils.checkedIndex(list));
    }

    @Test
    public void diyCommandCarriesModeLevelsBlockColoursAndGroup() {
        List<BlockBean> list = Arrays.asList(new BlockBean(false, Color.RED, 100),
                new BlockBean(false, 255, 100), new BlockBean(true, Color.GREEN, 50));
        // add blocks are left out, each colour at its own brightness
        List<String> colours = CommonUtils.colorList(list);
        // Green at 50 is 255 × 0.5 = 128, or 0x80, in its green byte.
        assertEquals(Arrays.asList("ff0000", "008000"), colours);

        BluetoothConstant.GroupNumber.CENTRAL_CONTROL_AREA_IS_SELECT_STATE_ = true;
        BluetoothConstant.GroupNumber.CAR_DOOR_IS_SELECT_STATE_ = false;
        BluetoothConstant.GroupNumber.TRUNK_IS_SELECT_STATE_ = true;
        // Mode 3, brightness 100 as 64 and speed 50 as 32 come first, then each colour, then the
        // mask; with central and trunk selected, groupNum gives 0x50.
        assertEquals(Arrays.asList("03", "64", "32", "ff0000", "008000", "50"),
                CommonUtils.getSendDiyCommand(3, 100, 50, colours, BlueUtils.groupNum()));
        // brightness 0 goes out as the floor 2
        assertEquals(Arrays.asList("01", "02", "00", "ff0000", "70"),
                CommonUtils.getSendDiyCommand(1, 0, 0, Arrays.asList("ff0000"), 0x70));
    }

    @Test
    public void modeCommandIsTheCentralThenCarDoorByte() {
        assertEquals(Arrays.asList("82", "81"), CommonUtils.getModeCommand(new int[]{0x82, 0x81}));
        // Each byte becomes two lower-case hex digits in order, so 0x0A becomes 0a.
        assertEquals(Arrays.asList("a3", "0a"), CommonUtils.getModeCommand(new int[]{0xA3, 0x0A}));
    }

    @Test
    public void lineSequenceNamesTheColourOfEachPosition() {
        assertEquals(Arrays.asList(1, 2, 3), CommonUtils.getLineSequence("RGB"));
        // R, G and B become 1, 2 and 3 at the place each letter stands, so GRB gives 2, 1, 3.
        assertEquals(Arrays.asList(2, 1, 3), CommonUtils.getLineSequence("GRB"));
        assertEquals(Arrays.asList(3, 2, 1), CommonUtils.getLineSequence("BGR"));
        // SettingActivity casts the result for sendLineSequence
        assertTrue(CommonUtils.getLineSequence("RBG") instanceof ArrayList);
    }
}
