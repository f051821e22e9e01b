/*
 * Declares the mod's blocks under the "zeppelin" namespace through a Forge DeferredRegister. The
 * four controller blocks share one property recipe and differ only in the CraftMode passed to
 * CraftControllerBlock, while the compass block builds its own property chain. Each entry holds a
 * supplier, so a block is constructed only when Forge fires block registration, which requires
 * BLOCKS to be attached to the mod event bus.
 */
package dev.codex.zeppelin.registry;

import dev.codex.zeppelin.block.CraftCompassBlock;
import dev.codex.zeppelin.block.CraftControllerBlock;
import dev.codex.zeppelin.craft.CraftMode;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "zeppelin");

    private ModBlocks() {
    }

    /**
     * Builds a new Properties chain on each call, so every controller block receives its own
     * builder instance instead of sharing one mutable object.
     */
    private static BlockBehaviour.Properties controllerProperties() {
        return BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60913_(3.5F, 8.0F)
                .m_60918_(SoundType.f_56743_);
    }

    /**
     * ModItems registers a block item under each of these names, so a renamed block here needs the
     * matching rename there.
     */
    public static final RegistryObject<Block> AIRSHIP_CONTROLLER = BLOCKS.register(
            "airship_controller",
            () -> new CraftControllerBlock(CraftMode.AIRSHIP, controllerProperties()));

    public static final RegistryObject<Block> SHIP_CONTROLLER = BLOCKS.register(
            "ship_controller",
            () -> new CraftControllerBlock(CraftMode.SHIP, controllerProperties()));

    public static final RegistryObject<Block> ELEVATOR_CONTROLLER = BLOCKS.register(
            "elevator_controller",
            () -> new CraftControllerBlock(CraftMode.ELEVATOR, controllerProperties()));

    public static final RegistryObject<Block> TURNTABLE_CONTROLLER = BLOCKS.register(
            "turntable_controller",
            () -> new CraftControllerBlock(CraftMode.TURNTABLE, controllerProperties()));

    public static final RegistryObject<Block> CRAFT_COMPASS = BLOCKS.register(
            "craft_compass",
            () -> new CraftCompassBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283750_)
                    .m_60913_(2.5F, 6.0F)
                    .m_60918_(SoundType.f_154663_)));
}
