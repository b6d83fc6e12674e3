// Stand-in for Forge (not served here): the context a mod's constructor finds its mod bus in.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus;

    private FMLJavaModLoadingContext(IEventBus modEventBus) {
        this.modEventBus = modEventBus;
    }

    /** Stand-in host: constructs the @Mod class with a context on that mod bus. */
    public static void construct(Class<?> modClass, IEventBus modEventBus) throws ReflectiveOperationException {
        current = new FMLJavaModLoadingContext(modEventBus);
        modClass.getDeclaredConstructor().newInstance();
    }

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
