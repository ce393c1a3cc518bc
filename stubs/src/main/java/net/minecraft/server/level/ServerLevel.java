// Stand-in for Minecraft 1.20.1's ServerLevel: makes each chunk on first use with the level's generator and keeps its blocks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerLevel extends Level implements WorldGenLevel {
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    private final ServerChunkCache chunkSource;
    private final StructureManager structureManager = new StructureManager();
    private final long seed;
    final List<ServerPlayer> players = new ArrayList<>();
    private BlockPos spawnPos = BlockPos.f_121853_;

    public ServerLevel(ResourceKey<Level> dimension, int minY, int height, ChunkGenerator generator, long seed) {
        super(dimension, minY, height);
        this.seed = seed;
        this.chunkSource = new ServerChunkCache(this, generator, new RandomState());
    }

    public ServerChunkCache m_7726_() { // getChunkSource
        return chunkSource;
    }

    /** A chunk is made on first use: the generator's noise step, then its surface step over a region of this chunk alone. */
    @Override
    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        ChunkPos pos = new ChunkPos(chunkX, chunkZ);
        LevelChunk chunk = chunks.get(pos);
        if (chunk == null) {
            chunk = new LevelChunk(this, pos);
            ChunkGenerator generator = chunkSource.m_8481_();
            // Carvers, features and mob spawning never run here, unlike Minecraft, which takes
            // each chunk through every generation status.
            generator.m_213974_(Runnable::run, null, chunkSource.m_214994_(), structureManager, chunk).join();
            WorldGenRegion region = new WorldGenRegion(this, List.<ChunkAccess>of(chunk), ChunkStatus.f_62319_, 0);
            generator.m_214194_(region, structureManager, chunkSource.m_214994_(), chunk);
            chunks.put(pos, chunk);
        }
        return chunk;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return chunkSource.m_8481_().m_62218_().m_203407_(pos.m_123341_() >> 2, pos.m_123342_() >> 2, pos.m_123343_() >> 2,
            chunkSource.m_214994_().sampler());
    }

    public void m_8733_(BlockPos pos, float angle) { // setDefaultSpawnPos
        // The angle is dropped here; Minecraft keeps it with the spawn.
        this.spawnPos = pos;
    }

    public BlockPos getSpawnPos() {
        return spawnPos;
    }

    public StructureManager m_215010_() { // structureManager
        return structureManager;
    }

    @Override
    public long m_7328_() { // getSeed
        return seed;
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, // sendParticles
                                                   double dx, double dy, double dz, double speed) {
        // Prints and returns count here; Minecraft sends a particle packet to each player in the
        // level and returns how many it reached.
        System.out.printf("[particles] %s x%d at %.1f %.1f %.1f%n", particle, count, x, y, z);
        return count;
    }
}
