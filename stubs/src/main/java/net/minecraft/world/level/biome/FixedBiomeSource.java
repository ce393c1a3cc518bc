// Stand-in for Minecraft 1.20.1's FixedBiomeSource ("minecraft:fixed"): one biome everywhere.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.stream.Stream;

import net.minecraft.core.Holder;

public class FixedBiomeSource extends BiomeSource {
    public static final Codec<FixedBiomeSource> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.STRING.fieldOf("biome").forGetter(source -> ((FixedBiomeSource) source).biome.toString())
    ).apply(instance, FixedBiomeSource::new));
    private final Holder<Biome> biome;

    public FixedBiomeSource(String biome) {
        // Any id is accepted here, unknown ones included; Minecraft resolves it against the biome
        // registry.
        this.biome = Biome.holder(biome);
    }

    @Override
    protected Codec<? extends BiomeSource> m_5820_() {
        return CODEC;
    }

    @Override
    protected Stream<Holder<Biome>> m_274359_() {
        return Stream.of(biome);
    }

    @Override
    public Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler sampler) {
        return biome;
    }
}
