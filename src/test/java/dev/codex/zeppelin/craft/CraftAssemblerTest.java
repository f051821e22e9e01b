/*
 * Tests how controllers scan and launch a craft: the facing set on placement and the tooltip, the
 * preview message, the connection rules and the size cap of the scan, the block contents of the
 * launched entity, and the window between preview and launch. deck builds the example's 5x3 plank
 * deck with an airship controller and a sign reading "Hi". That gives 16 blocks: 15 deck cells,
 * one of them replaced by the controller, plus the sign. Tests that change config values set them
 * back in finally.
 */
package dev.codex.zeppelin.craft;

import static org.junit.jupiter.api.Assertions.*;

import dev.codex.zeppelin.client.CraftPreview;
import dev.codex.zeppelin.config.ZeppelinConfig;
import dev.codex.zeppelin.entity.*;
import dev.codex.zeppelin.registry.*;
import host.Session;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import org.junit.jupiter.api.Test;

class CraftAssemblerTest {
    private static final BlockPos C = new BlockPos(0, 65, 0);

    /** The example's 5x3 deck around an airship controller facing north, with a sign at (2,66,0). */
    private static Session deck() throws Exception {
        Session s = new Session();
        s.fill(new BlockPos(-2, 65, -1), new BlockPos(2, 65, 1), Blocks.OAK_PLANKS);
        s.place(C, ModBlocks.AIRSHIP_CONTROLLER.get(), 0);
        put(s, 2, 66, 0, Blocks.OAK_SIGN);
        ((SignBlockEntity) s.level.m_7702_(new BlockPos(2, 66, 0))).m_276956_(new SignText().m_276913_(0, Component.literal("Hi")), true);
        return s;
    }

    /**
     * Places the block at C facing along the yaw and returns its horizontal facing.
     */
    private static Direction facing(Session s, Block block, float yaw) {
        return s.place(C, block, yaw).m_61143_(HorizontalDirectionalBlock.f_54117_);
    }

    private static void put(Session s, int x, int y, int z, Block block) {
        s.level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
    }

    private static String preview(int blocks) {
        return "Airship preview: " + blocks + " blocks facing north. Use the controller again to launch.";
    }

    @Test
    void placingFacesAndTooltip() throws Exception {
        Session s = new Session();
        assertEquals(Direction.NORTH, facing(s, ModBlocks.SHIP_CONTROLLER.get(), 0));
        assertEquals(Direction.EAST, facing(s, ModBlocks.SHIP_CONTROLLER.get(), 90));
        // At yaw 0 the compass faces east while a controller faces north, so the two blocks take
        // their facing differently.
        assertEquals(Direction.EAST, facing(s, ModBlocks.CRAFT_COMPASS.get(), 0));
        List<Component> tooltip = new ArrayList<>();
        ModItems.SHIP_CONTROLLER.get().m_7373_(new ItemStack(ModItems.SHIP_CONTROLLER.get()), s.level, tooltip, TooltipFlag.NORMAL);
        assertEquals(List.of("Ship: sails forward and turns, at one height.", "Use once to preview the craft, again to launch it."),
                tooltip.stream().map(Component::getString).toList());
    }

    @Test
    void useShowsAPreview() throws Exception {
        Session s = deck();
        assertEquals(InteractionResult.CONSUME, s.use(C));
        assertEquals(preview(16), s.lastMessage());
        assertTrue(CraftPreview.status().getString().startsWith("Launch preview: Airship, 16 blocks, facing north"));
    }

    @Test
    void scanRulesAndErrors() throws Exception {
        Session s = new Session();
        s.place(C, ModBlocks.AIRSHIP_CONTROLLER.get(), 0);
        put(s, 0, 65, 1, Blocks.OAK_PLANKS);
        put(s, 1, 66, 1, Blocks.OAK_PLANKS); // diagonal to the plank only
        put(s, 0, 64, 0, Blocks.BEDROCK);
        put(s, 0, 63, 0, Blocks.OAK_PLANKS); // behind the bedrock
        put(s, -1, 65, 0, Blocks.CHAIN);
        put(s, -2, 65, 0, Blocks.OAK_PLANKS); // behind the chain
        try {
            ZeppelinConfig.MAX_CRAFT_SIZE.set(3);
            s.use(C);
            // Without diagonals, the bedrock and the chain keep the planks behind them out, and
            // the scan reaches 3 blocks, so a cap of 2 then fails.
            assertEquals(preview(3), s.lastMessage());
            ZeppelinConfig.MAX_CRAFT_SIZE.set(2);
            assertEquals(InteractionResult.FAIL, s.use(C));
            assertEquals("Too many blocks: a craft holds at most 2.", s.lastMessage());
            ZeppelinConfig.MAX_CRAFT_SIZE.set(1024);
            ZeppelinConfig.DIAGONAL_CONNECTIONS.set(true);
            s.use(C);
            // Diagonal connections add the plank at (1,66,1), taking the count from 3 to 4.
            assertEquals(preview(4), s.lastMessage());
            s.player.setShiftKeyDown(true);
            s.use(C);
            assertEquals("Preview cancelled.", s.lastMessage());
            assertEquals("", CraftPreview.status().getString());
            s.player.setShiftKeyDown(false);
            s.tick(5);
            s.use(C);
            // After the preview is cancelled, a use even five ticks later does not launch.
            assertNull(Session.craft(s.level));
        } finally {
            ZeppelinConfig.MAX_CRAFT_SIZE.set(1024);
            ZeppelinConfig.DIAGONAL_CONNECTIONS.set(false);
        }
    }

    @Test
    void useAgainLaunches() throws Exception {
        Session s = deck();
        s.use(C);
        s.tick(5);
        assertEquals(InteractionResult.CONSUME, s.use(C));
        assertEquals("Launched 16 blocks as Airship.", s.lastMessage());
        // After the launch, three positions from different parts of the craft are checked: the
        // controller, the sign and a deck corner.
        for (BlockPos pos : List.of(C, new BlockPos(2, 66, 0), new BlockPos(-2, 65, -1))) assertTrue(s.level.m_8055_(pos).m_60795_());
        CraftEntity craft = Session.craft(s.level);
        // The craft entity stands at the controller's bottom centre, (0.5, 65.0, 0.5).
        assertEquals(List.of(0.5, 65.0, 0.5), List.of(craft.m_20185_(), craft.m_20186_(), craft.m_20189_()));
        Map<BlockPos, CapturedBlock> blocks = new HashMap<>();
        // Blocks are keyed by their position relative to the controller, so the deck corner
        // (-2,65,-1) becomes (-2,0,-1) and the sign (2,66,0) becomes (2,1,0).
        craft.getBlocks().forEach(block -> blocks.put(block.relativePos(), block));
        assertEquals(16, blocks.size());
        assertTrue(blocks.get(BlockPos.f_121853_).state().m_60713_(ModBlocks.AIRSHIP_CONTROLLER.get()));
        assertTrue(blocks.get(new BlockPos(-2, 0, -1)).state().m_60713_(Blocks.OAK_PLANKS));
        // The sign's text travels in its block entity tag, and its first front line still reads
        // Hi.
        assertEquals("Hi", ((StringTag) blocks.get(new BlockPos(2, 1, 0)).blockEntityTag().m_128437_("front_text", 8).get(0)).value());
    }

    @Test
    void confirmWindow() throws Exception {
        Session s = deck();
        s.use(C);
        // With the later steps, this bounds the window: a use 4 ticks after a preview is ignored,
        // 5 ticks launches, and 200 ticks starts a new preview.
        s.tick(200);
        s.use(C); // too late: a new preview
        assertEquals(preview(16), s.lastMessage());
        // A stone on the deck's west end changes the scan, so the next use shows a 17-block
        // preview instead of launching.
        put(s, -2, 66, 0, Blocks.STONE);
        s.tick(5);
        s.use(C); // changed: a new preview
        assertEquals(preview(17), s.lastMessage());
        // The message count is noted so the next checks can show that the ignored use added no
        // message.
        int read = s.player.messages.size();
        s.tick(4);
        s.use(C); // too soon: ignored, the preview is kept
        assertEquals(read, s.player.messages.size());
        assertNull(Session.craft(s.level));
        s.tick(1);
        s.use(C);
        assertEquals("Launched 17 blocks as Airship.", s.lastMessage());
    }
}
