// Stand-in for Minecraft 1.20.1's StructureManager: no structures exist in the stand-in.
package net.minecraft.world.level;

public class StructureManager {
}
