// Stand-in for Minecraft 1.20.1's Heightmap: only its kinds, which height queries name.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        /**
         * The game also has OCEAN_FLOOR and MOTION_BLOCKING_NO_LEAVES.
         */
        WORLD_SURFACE_WG, OCEAN_FLOOR_WG, WORLD_SURFACE, MOTION_BLOCKING
    }
}
