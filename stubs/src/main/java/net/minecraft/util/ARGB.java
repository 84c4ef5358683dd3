// Stand-in for Minecraft's ARGB: packs colour channels into an int.
package net.minecraft.util;

public class ARGB {
    public static int colorFromFloat(float alpha, float red, float green, float blue) { return channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue); }
    private static int channel(float value) { return Math.round(value * 255); }
}
