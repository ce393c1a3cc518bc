// Stand-in for Minecraft 1.20.1's Mth: the maths helpers the mod calls.
package net.minecraft.util;

public class Mth {
    public static int m_14107_(double value) { // floor
        return (int) Math.floor(value);
    }

    public static int m_14045_(int value, int min, int max) { // clamp
        return value < min ? min : Math.min(value, max);
    }

    public static double m_14008_(double value, double min, double max) { // clamp
        return value < min ? min : Math.min(value, max);
    }
}
