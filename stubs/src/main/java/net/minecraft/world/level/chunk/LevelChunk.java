// Stand-in for Minecraft 1.20.1's LevelChunk: a chunk of a live level.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
    public LevelChunk(Level level, ChunkPos pos) {
        super(pos, level);
    }

    /** x and z are taken within the chunk (& 15), as the game does, so local coordinates work too. */
    @Override
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean isMoving) {
        // This only stores the state; the game also updates heightmaps and block entities.
        BlockState old = store(pos.m_123341_() & 15, pos.m_123342_(), pos.m_123343_() & 15, state);
        return old == state ? null : old;
    }
}
