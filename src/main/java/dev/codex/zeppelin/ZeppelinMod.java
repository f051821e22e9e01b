/*
 * Hooks the mod into the loading lifecycle. The constructor registers the block, item and entity
 * deferred registries and a common config spec, and adds two mod-bus listeners. Network
 * registration is queued with enqueueWork during common setup, so it runs as deferred main-thread
 * work and not inside the parallel setup handler. The creative-tab listener adds the mod's items
 * to two existing tabs.
 */
package dev.codex.zeppelin;

import dev.codex.zeppelin.config.ZeppelinConfig;
import dev.codex.zeppelin.network.ZeppelinNetwork;
import dev.codex.zeppelin.registry.ModBlocks;
import dev.codex.zeppelin.registry.ModEntities;
import dev.codex.zeppelin.registry.ModItems;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(ZeppelinMod.MOD_ID)
public final class ZeppelinMod {
    public static final String MOD_ID = "zeppelin";

    public ZeppelinMod() {
        // Deferred registries must be attached to the mod bus here in the constructor, before
        // registry events fire, or their entries are never created.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        modBus.addListener(this::commonSetup);
        modBus.addListener(this::addCreativeTabContents);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ZeppelinConfig.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(ZeppelinNetwork::register);
    }

    private void addCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        // Each tab event is checked against two fixed tab keys: the four controllers and the
        // compass go into the first, the remote into the second, and any other tab gets nothing.
        // Within a tab, items appear in the order of the accept calls.
        if (event.getTabKey().equals(CreativeModeTabs.f_256791_)) {
            event.accept(ModItems.AIRSHIP_CONTROLLER);
            event.accept(ModItems.SHIP_CONTROLLER);
            event.accept(ModItems.ELEVATOR_CONTROLLER);
            event.accept(ModItems.TURNTABLE_CONTROLLER);
            event.accept(ModItems.CRAFT_COMPASS);
        }
        if (event.getTabKey().equals(CreativeModeTabs.f_256869_)) {
            event.accept(ModItems.CRAFT_REMOTE);
        }
    }
}
