// Stand-in for Minecraft 1.20.1's ServerChunkCache: holds the level's generator, random state and chunk map.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache {
    public final ChunkMap f_8325_; // chunkMap
    private final ChunkGenerator generator;
    private final RandomState randomState;

    ServerChunkCache(ServerLevel level, ChunkGenerator generator, RandomState randomState) {
        this.f_8325_ = new ChunkMap(level);
        this.generator = generator;
        this.randomState = randomState;
    }

    public ChunkGenerator m_8481_() { // getGenerator
        return generator;
    }

    public RandomState m_214994_() { // randomState
        return randomState;
    }
}
