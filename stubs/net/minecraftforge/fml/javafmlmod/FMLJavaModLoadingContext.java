// Stand-in for Forge (stubs/): gives the mod being constructed its mod event bus; not Forge's code.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private static IEventBus modEventBus;

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** Stand-in only: the loader sets the mod bus before it constructs the mod class. */
    public static void setModEventBus(IEventBus bus) {
        modEventBus = bus;
    }
}
