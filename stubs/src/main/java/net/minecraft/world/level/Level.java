// Stand-in for Minecraft 1.20.1's Level: a dimension's blocks, read and written through its chunks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.lighting.LevelLightEngine;

public abstract class Level implements LevelAccessor {
    private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(new ResourceLocation("dimension"));
    public static final ResourceKey<Level> f_46428_ = dimensionKey("minecraft:overworld"); // OVERWORLD
    public static final ResourceKey<Level> f_46429_ = dimensionKey("minecraft:the_nether"); // NETHER
    public static final ResourceKey<Level> f_46430_ = dimensionKey("minecraft:the_end"); // END
    private final ResourceKey<Level> dimension;
    private final int minY;
    private final int height;
    private final LevelLightEngine lightEngine = new LevelLightEngine();

    protected Level(ResourceKey<Level> dimension, int minY, int height) {
        this.dimension = dimension;
        this.minY = minY;
        this.height = height;
    }

    public static ResourceKey<Level> dimensionKey(String id) {
        return ResourceKey.create(DIMENSION, new ResourceLocation(id));
    }

    public ResourceKey<Level> m_46472_() { // dimension
        return dimension;
    }

    public abstract LevelChunk m_6325_(int chunkX, int chunkZ); // getChunk

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Out-of-height reads give plain air in this stub; Minecraft gives void air.
        if (pos.m_123342_() < minY || pos.m_123342_() >= m_151558_()) return Blocks.f_50016_.m_49966_();
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_8055_(pos);
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.m_123342_() < minY || pos.m_123342_() >= m_151558_()) return false;
        LevelChunk chunk = m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        // Flags are ignored and the result is true even when the state was already there;
        // Minecraft returns false when nothing changed and uses the flags for neighbour and client
        // updates.
        chunk.m_6978_(pos, state, false);
        chunk.m_8092_(true);
        return true;
    }

    public LevelLightEngine m_5518_() { // getLightEngine
        return lightEngine;
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) { // playLocalSound
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { // addParticle
    }

    @Override
    public int m_141928_() {
        return height;
    }

    @Override
    public int m_141937_() {
        return minY;
    }
}
