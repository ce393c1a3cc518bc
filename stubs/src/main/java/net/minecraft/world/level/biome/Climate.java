// Stand-in for Minecraft 1.20.1's Climate: the stand-in's biome sources pick one biome each, so the sampler holds nothing.
package net.minecraft.world.level.biome;

public class Climate {
    public static final class Sampler {
    }
}
