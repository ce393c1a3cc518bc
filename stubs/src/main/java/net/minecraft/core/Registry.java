// Stand-in for Minecraft 1.20.1's Registry: ids mapped to entries, one registry per registry key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new HashMap<>();
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    /** The registry of that key, made empty on first use; the host clears them all at boot. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ALL.computeIfAbsent(key, k -> new Registry<>());
    }

    public static synchronized void clearAll() {
        ALL.clear();
    }

    /**
     * Never frozen here; the game's registries throw on registration once frozen.
     */
    public void register(ResourceLocation id, T value) {
        if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
    }

    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    public java.util.Set<ResourceLocation> ids() {
        return entries.keySet();
    }
}
