// Stand-in for Minecraft 1.20.1's BiomeSource: picks the biome at a quart position; its codec dispatches on "type".
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public abstract class BiomeSource {
    /**
     * The type-of function returns null, so this codec can only decode; Minecraft's names the type
     * from each source's codec.
     */
    public static final Codec<BiomeSource> f_47888_ = Codec.STRING.dispatch("type", source -> null, // CODEC
        id -> Registry.of(Registries.f_256826_).get(new ResourceLocation(id)));
    private Set<Holder<Biome>> possibleBiomes;

    protected BiomeSource() {
    }

    protected abstract Codec<? extends BiomeSource> m_5820_(); // codec

    protected abstract Stream<Holder<Biome>> m_274359_(); // collectPossibleBiomes

    public Set<Holder<Biome>> m_207840_() { // possibleBiomes
        if (possibleBiomes == null) possibleBiomes = m_274359_().collect(Collectors.toCollection(LinkedHashSet::new));
        return possibleBiomes;
    }

    public abstract Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler sampler); // getNoiseBiome
}
