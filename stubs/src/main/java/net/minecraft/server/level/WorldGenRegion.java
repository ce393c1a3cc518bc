// Stand-in for Minecraft 1.20.1's WorldGenRegion: the chunks a generation step may read and write, with the level's seed.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;

public class WorldGenRegion implements WorldGenLevel {
    private final ServerLevel level;
    private final List<ChunkAccess> chunks;

    public WorldGenRegion(ServerLevel level, List<ChunkAccess> chunks, ChunkStatus status, int writeRadiusCutoff) {
        this.level = level;
        this.chunks = chunks;
    }

    private ChunkAccess chunkAt(BlockPos pos) {
        ChunkPos at = new ChunkPos(pos);
        return chunks.stream().filter(c -> c.m_7697_().equals(at)).findFirst().orElse(null);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        ChunkAccess chunk = chunkAt(pos);
        // A position outside the region's chunks reads as air here, whereas Minecraft's region
        // fails on a chunk it does not hold.
        return chunk == null ? Blocks.f_50016_.m_49966_() : chunk.m_8055_(pos);
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        ChunkAccess chunk = chunkAt(pos);
        return chunk != null && chunk.m_6978_(pos, state, false) != null;
    }

    @Override
    public long m_7328_() {
        return level.m_7328_();
    }

    @Override
    public int m_141928_() {
        return level.m_141928_();
    }

    @Override
    public int m_141937_() {
        return level.m_141937_();
    }
}
