/*
 * Mod entry point. It loads the two config classes and adds two codecs to the chunk-generator and
 * biome-source registries under this mod's namespace, so datapacks can name them as
 * pantheon:floating_islands and pantheon:height_aware. The deferred registers only record
 * suppliers at class load. Entries are created later, once the constructor attaches both registers
 * to the mod event bus.
 */
package org.lanbelix.pantheon;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.lanbelix.pantheon.config.PantheonClientConfig;
import org.lanbelix.pantheon.config.PantheonConfig;

@Mod(PantheonMod.MOD_ID)
public class PantheonMod {
    public static final String MOD_ID = "pantheon";

    // Register custom Pantheon codecs so datapacks can reference them
    private static final DeferredRegister<Codec<? extends ChunkGenerator>> CHUNK_GENERATORS =
        DeferredRegister.create(Registries.f_256783_, MOD_ID); // CHUNK_GENERATOR

    private static final DeferredRegister<Codec<? extends BiomeSource>> BIOME_SOURCES =
        DeferredRegister.create(Registries.f_256826_, MOD_ID); // BIOME_SOURCE

    /**
     * The supplier runs at registry time, not at class load, and returns the generator's existing
     * static codec rather than building a new one.
     */
    public static final RegistryObject<Codec<? extends ChunkGenerator>> FLOATING_ISLANDS_GENERATOR =
        CHUNK_GENERATORS.register("floating_islands", () -> FloatingIslandsChunkGenerator.CODEC);

    public static final RegistryObject<Codec<? extends BiomeSource>> HEIGHT_AWARE_BIOME_SOURCE =
        BIOME_SOURCES.register("height_aware", () -> HeightAwareBiomeSource.CODEC);

    public PantheonMod() {
        PantheonConfig.register();
        PantheonClientConfig.register();

        // Register deferred registers to the mod bus
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Both registers must be attached here, during mod construction. Otherwise their suppliers
        // never run and the two RegistryObjects stay empty.
        CHUNK_GENERATORS.register(modBus);
        BIOME_SOURCES.register(modBus);
    }
}
