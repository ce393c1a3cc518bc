/*
 * Wraps another biome source and forwards every biome query to it, so a world using this source
 * gets exactly the biomes the wrapped source would give. The codec round-trips only the wrapped
 * source. m_5820_ hands back that same codec, which lets the wrapper be written and read under the
 * type PantheonMod registers as "height_aware".
 */
package org.lanbelix.pantheon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

import org.jetbrains.annotations.NotNull;

/**
 * BiomeSource wrapper.
 * Delegates all biome picking to the wrapped source.
 */
public class HeightAwareBiomeSource extends BiomeSource {
    /**
     * The codec stores only the wrapped source under "wrapped_source".
     */
    public static final Codec<HeightAwareBiomeSource> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        BiomeSource.f_47888_.fieldOf("wrapped_source").forGetter(source -> source.wrappedSource)
    ).apply(instance, HeightAwareBiomeSource::new));

    /**
     * This is set once in the constructor and never reassigned. The codec reads it back through
     * its getter when encoding.
     */
    private final BiomeSource wrappedSource;

    public HeightAwareBiomeSource(BiomeSource wrappedSource) {
        this.wrappedSource = wrappedSource;
    }

    @Override
    @NotNull
    protected Codec<? extends BiomeSource> m_5820_() {
        return CODEC;
    }

    @Override
    @NotNull
    protected Stream<Holder<Biome>> m_274359_() {
        // The stream is built from whatever collection the wrapped source's m_207840_ returns, so
        // this list follows the wrapped source exactly.
        return this.wrappedSource.m_207840_().stream();
    }

    @Override
    @NotNull
    public Holder<Biome> m_203407_(int x, int y, int z, Climate.@NotNull Sampler sampler) {
        // Delegate directly to wrapped source
        return this.wrappedSource.m_203407_(x, y, z, sampler);
    }
}
