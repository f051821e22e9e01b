// Stand-in for Minecraft (stubs/): the few vanilla blocks that the example and tests build with; not the game's code.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().noCollission()));
    public static final Block AIR = f_50016_;
    public static final Block STONE = register("stone", new Block(Properties.m_284310_()));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.m_284310_()));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.m_284310_()));
    public static final Block CHAIN = register("chain", new Block(Properties.m_284310_()));
    public static final Block OAK_SIGN = register("oak_sign", new StandingSignBlock(Properties.m_284310_().noCollission()));

    private Blocks() {
    }

    /**
     * Each block is registered straight into the Forge block registry when this class loads, where
     * vanilla registers into the built-in block registry.
     */
    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
