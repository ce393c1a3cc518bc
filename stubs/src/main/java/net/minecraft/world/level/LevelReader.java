// Stand-in for Minecraft 1.20.1's LevelReader: reads blocks of a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelReader extends LevelHeightAccessor {
    BlockState m_8055_(BlockPos pos); // getBlockState

    default boolean m_46859_(BlockPos pos) { // isEmptyBlock
        return m_8055_(pos).m_60795_();
    }
}
