// Stand-in for Minecraft 1.20.1's MultiNoiseBiomeSource ("minecraft:multi_noise"): one biome for its preset, no climate noise.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class MultiNoiseBiomeSource extends FixedBiomeSource {
    public static final Codec<MultiNoiseBiomeSource> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.STRING.fieldOf("preset").forGetter(source -> ((MultiNoiseBiomeSource) source).preset)
    ).apply(instance, MultiNoiseBiomeSource::new));
    private final String preset;

    public MultiNoiseBiomeSource(String preset) {
        // Any preset but minecraft:nether, unknown ones included, gives plains in this stub.
        super(preset.equals("minecraft:nether") ? "minecraft:nether_wastes" : "minecraft:plains");
        this.preset = preset;
    }

    @Override
    protected Codec<? extends BiomeSource> m_5820_() {
        return CODEC;
    }
}
