// Stand-in for Minecraft 1.20.1's ChunkGenerator: the abstract generator; its codec dispatches on "type".
package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

public abstract class ChunkGenerator {
    /**
     * The type-of function returns null, so this codec only decodes; Minecraft's dispatches on
     * each generator's own codec from the generator-type registry.
     */
    public static final Codec<ChunkGenerator> f_62136_ = Codec.STRING.dispatch("type", generator -> null, // CODEC
        id -> Registry.of(Registries.f_256783_).get(new ResourceLocation(id)));
    protected final BiomeSource f_62137_; // biomeSource

    public ChunkGenerator(BiomeSource biomeSource) {
        // Minecraft's constructor also derives per-step feature lists from the biome source; this
        // one only stores the source.
        this.f_62137_ = biomeSource;
    }

    public BiomeSource m_62218_() { // getBiomeSource
        return f_62137_;
    }

    protected abstract Codec<? extends ChunkGenerator> m_6909_(); // codec

    public abstract void m_213679_(WorldGenRegion region, long seed, RandomState randomState, BiomeManager biomeManager, // applyCarvers
                                   StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step);

    public abstract void m_214194_(WorldGenRegion region, StructureManager structureManager, RandomState randomState, ChunkAccess chunk); // buildSurface

    public abstract void m_6929_(WorldGenRegion region); // spawnOriginalMobs

    public abstract int m_6331_(); // getGenDepth

    public abstract CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState, // fillFromNoise
                                                             StructureManager structureManager, ChunkAccess chunk);

    public abstract int m_6337_(); // getSeaLevel

    public abstract int m_142062_(); // getMinY

    public abstract int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState); // getBaseHeight

    public abstract NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState); // getBaseColumn

    public abstract void m_213600_(List<String> info, RandomState randomState, BlockPos pos); // addDebugScreenInfo
}
