// Stand-in for Minecraft 1.20.1's BiomeManager: only a parameter type of the carver step.
package net.minecraft.world.level.biome;

public class BiomeManager {
}
