// Stand-in for Minecraft 1.20.1's TheEndBiomeSource ("minecraft:the_end"): the End biome everywhere.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;

public class TheEndBiomeSource extends FixedBiomeSource {
    public static final Codec<TheEndBiomeSource> CODEC = Codec.unit(new TheEndBiomeSource());

    private TheEndBiomeSource() {
        super("minecraft:the_end");
    }

    @Override
    protected Codec<? extends BiomeSource> m_5820_() {
        return CODEC;
    }
}
