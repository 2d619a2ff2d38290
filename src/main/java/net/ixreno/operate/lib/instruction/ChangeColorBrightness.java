package net.ixreno.operate.lib.instruction;

/**
 * Colour and brightness: the colour (hex RGB string) is already scaled to the brightness, so it
 * goes out as the colour frame of the selected zones.
 */
public class ChangeColorBrightness extends ChangeColor {
}
