// Stand-in for Minecraft 1.20.1's Blender: no old-chunk blending in the stand-in.
package net.minecraft.world.level.levelgen.blending;

public class Blender {
}
