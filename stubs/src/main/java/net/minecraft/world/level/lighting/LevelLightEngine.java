// Stand-in for Minecraft 1.20.1's LevelLightEngine: light is not computed in the stand-in.
package net.minecraft.world.level.lighting;

public class LevelLightEngine {
}
