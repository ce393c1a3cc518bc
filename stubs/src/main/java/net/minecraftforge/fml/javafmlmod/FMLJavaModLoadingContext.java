// Stand-in for Forge 47's FMLJavaModLoadingContext: gives the loading mod its MOD event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modBus;

    private FMLJavaModLoadingContext(IEventBus modBus) {
        this.modBus = modBus;
    }

    public static FMLJavaModLoadingContext get() {
        if (current == null) throw new IllegalStateException("No mod is being loaded");
        return current;
    }

    public IEventBus getModEventBus() {
        return modBus;
    }

    /** Host method: called before the @Mod class is constructed. */
    public static void begin(IEventBus modBus) {
        current = new FMLJavaModLoadingContext(modBus);
    }
}
