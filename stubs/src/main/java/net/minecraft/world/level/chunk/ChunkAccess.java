// Stand-in for Minecraft 1.20.1's ChunkAccess: a 16-wide column of blocks, stored in 16-high sections made on first write.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ChunkAccess implements LevelHeightAccessor {
    private static final BlockState AIR = Blocks.f_50016_.m_49966_();
    protected final ChunkPos chunkPos;
    private final LevelHeightAccessor heights;
    /**
     * Sections are plain 4096-entry arrays where null means air, not Minecraft's paletted
     * sections.
     */
    private final BlockState[][] sections;
    private boolean unsaved;

    protected ChunkAccess(ChunkPos chunkPos, LevelHeightAccessor heights) {
        this.chunkPos = chunkPos;
        this.heights = heights;
        this.sections = new BlockState[(heights.m_141928_() + 15) >> 4][];
    }

    public ChunkPos m_7697_() { // getPos
        return chunkPos;
    }

    public abstract BlockState m_6978_(BlockPos pos, BlockState state, boolean isMoving); // setBlockState

    public BlockState m_8055_(BlockPos pos) { // getBlockState
        int y = pos.m_123342_() - m_141937_();
        if (y < 0 || y >= m_141928_()) return AIR;
        BlockState[] section = sections[y >> 4];
        BlockState state = section == null ? null : section[index(pos.m_123341_(), y, pos.m_123343_())];
        return state == null ? AIR : state;
    }

    /** Stores the state at the chunk-local x and z; returns the state it replaced. */
    protected BlockState store(int x, int worldY, int z, BlockState state) {
        int y = worldY - m_141937_();
        if (y < 0 || y >= m_141928_()) return null;
        BlockState[] section = sections[y >> 4];
        if (section == null) {
            if (state.m_60795_()) return AIR;
            section = sections[y >> 4] = new BlockState[4096];
        }
        BlockState old = section[index(x, y, z)];
        section[index(x, y, z)] = state;
        return old == null ? AIR : old;
    }

    private static int index(int x, int y, int z) {
        return ((y & 15) << 8) | ((z & 15) << 4) | (x & 15);
    }

    public void m_8092_(boolean unsaved) { // setUnsaved
        this.unsaved = unsaved;
    }

    public boolean isUnsaved() {
        return unsaved;
    }

    @Override
    public int m_141937_() {
        return heights.m_141937_();
    }

    @Override
    public int m_141928_() {
        return heights.m_141928_();
    }
}
