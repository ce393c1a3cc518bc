// Stand-in for Minecraft 1.20.1's WorldGenLevel: a level seen by world generation, with its seed.
package net.minecraft.world.level;

public interface WorldGenLevel extends LevelAccessor {
    long m_7328_(); // getSeed
}
