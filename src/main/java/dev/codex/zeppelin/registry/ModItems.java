/*
 * Registers the mod's items: a BlockItem for each of the five blocks in ModBlocks, under the same
 * name as its block, plus the remote item. Reading the ModBlocks fields here loads that class
 * first, so the block RegistryObjects already exist when the item suppliers are created.
 */
package dev.codex.zeppelin.registry;

import dev.codex.zeppelin.item.CraftRemoteItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "zeppelin");

    public static final RegistryObject<Item> AIRSHIP_CONTROLLER = blockItem("airship_controller", ModBlocks.AIRSHIP_CONTROLLER);
    public static final RegistryObject<Item> SHIP_CONTROLLER = blockItem("ship_controller", ModBlocks.SHIP_CONTROLLER);
    public static final RegistryObject<Item> ELEVATOR_CONTROLLER = blockItem("elevator_controller", ModBlocks.ELEVATOR_CONTROLLER);
    public static final RegistryObject<Item> TURNTABLE_CONTROLLER = blockItem("turntable_controller", ModBlocks.TURNTABLE_CONTROLLER);
    public static final RegistryObject<Item> CRAFT_COMPASS = blockItem("craft_compass", ModBlocks.CRAFT_COMPASS);

    /**
     * Unlike the block items, the remote passes a value of 1 through its own Properties builder
     * call.
     */
    public static final RegistryObject<Item> CRAFT_REMOTE = ITEMS.register(
            "craft_remote",
            () -> new CraftRemoteItem(new Item.Properties().m_41487_(1)));

    private ModItems() {
    }

    /**
     * block.get() stays inside the supplier because the RegistryObject is only filled once block
     * registration has run, which Forge does before item registration; calling it while this class
     * initializes would fail.
     */
    private static RegistryObject<Item> blockItem(String name, RegistryObject<Block> block) {
        return ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }
}
