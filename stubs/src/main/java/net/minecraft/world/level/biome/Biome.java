// Stand-in for Minecraft 1.20.1's Biome: a biome named by its id; holders are shared per id.
package net.minecraft.world.level.biome;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;

public class Biome {
    private static final Map<String, Holder<Biome>> HOLDERS = new ConcurrentHashMap<>();
    private final String id;

    private Biome(String id) {
        this.id = id;
    }

    public static Holder<Biome> holder(String id) {
        return HOLDERS.computeIfAbsent(id, k -> new Holder.Direct<>(new Biome(k)));
    }

    @Override
    public String toString() {
        return id;
    }
}
