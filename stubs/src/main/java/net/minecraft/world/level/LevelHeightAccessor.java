// Stand-in for Minecraft 1.20.1's LevelHeightAccessor: the vertical bounds of a level or chunk.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int m_141928_(); // getHeight

    int m_141937_(); // getMinBuildHeight

    /** Exclusive: min + height. */
    default int m_151558_() { // getMaxBuildHeight
        return m_141937_() + m_141928_();
    }
}
