// Stand-in for Minecraft 1.20.1's Registries: the keys of the registries that the mod fills.
package net.minecraft.core.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class Registries {
    public static final ResourceKey<Registry<Codec<? extends ChunkGenerator>>> f_256783_ = // CHUNK_GENERATOR
        ResourceKey.createRegistryKey(new ResourceLocation("worldgen/chunk_generator"));
    public static final ResourceKey<Registry<Codec<? extends BiomeSource>>> f_256826_ = // BIOME_SOURCE
        ResourceKey.createRegistryKey(new ResourceLocation("worldgen/biome_source"));
}
