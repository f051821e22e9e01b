/*
 * Tests the client side of a launched airship. This covers the client-side copy following the
 * server entity, the numpad key mappings and when their mask is sent, the flight HUD and its
 * variants, how a turned craft is drawn (block positions, compass, lighting, sign text, distance
 * cutoff), and the carry packet pushing the local player out of blocks. launch builds the
 * example's deck plus a compass, previews, waits five ticks and launches, and leaves the server
 * craft in craft and the client copy in copy. Key states and config values changed by a test are
 * reset in finally blocks so they do not carry into the next test.
 */
package dev.codex.zeppelin.client;

import static dev.codex.zeppelin.client.ClientModEvents.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.codex.zeppelin.config.ZeppelinConfig;
import dev.codex.zeppelin.entity.CapturedBlock;
import dev.codex.zeppelin.entity.CraftEntity;
import dev.codex.zeppelin.item.CraftRemoteItem;
import dev.codex.zeppelin.network.CraftCarryPacket;
import dev.codex.zeppelin.network.CraftPreviewPacket;
import dev.codex.zeppelin.network.ZeppelinNetwork;
import dev.codex.zeppelin.registry.ModBlocks;
import dev.codex.zeppelin.registry.ModItems;
import host.Session;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/**
 * The three fields are set by launch, which every test calls first.
 */
class ClientCraftTest {
    private Session s;
    private CraftEntity craft;
    private CraftEntity copy;

    /** The example's airship with a compass and a "#H#"/"#S#" sign on deck; the player on deck. */
    private void launch() throws Exception {
        s = new Session();
        BlockPos controller = new BlockPos(0, 65, 0);
        BlockPos sign = new BlockPos(2, 66, 0);
        s.fill(new BlockPos(-8, 63, -8), new BlockPos(8, 63, 8), Blocks.BEDROCK);
        s.fill(new BlockPos(-2, 65, -1), new BlockPos(2, 65, 1), Blocks.OAK_PLANKS);
        s.place(controller, ModBlocks.AIRSHIP_CONTROLLER.get(), 0);
        // This compass on the deck's west end is drawn in world axes rather than turned, which
        // rendersTurnedCraft checks.
        s.level.m_7731_(new BlockPos(-2, 66, 0), ModBlocks.CRAFT_COMPASS.get().m_49966_(), 3);
        s.level.m_7731_(sign, Blocks.OAK_SIGN.m_49966_(), 3);
        ((SignBlockEntity) s.level.m_7702_(sign)).m_276956_(new SignText()
                .m_276913_(0, Component.literal("#H#")).m_276913_(1, Component.literal("#S#")), true);
        s.use(controller);
        // Five ticks is the shortest wait between the two uses that still launches, as
        // CraftAssemblerTest's confirmWindow shows.
        s.tick(5);
        s.use(controller);
        s.standAt(0.5, 66, 1.5);
        craft = Session.craft(s.level);
        // The client level holds its own craft entity, separate from the server one, and it is
        // looked up on its own.
        copy = Session.craft(s.client.level);
    }

    /**
     * Gathers horizontal speed, vertical speed and rotation rate into one array so both copies can
     * be compared with a single tolerance.
     */
    private static double[] speeds(CraftEntity c) {
        return new double[] {c.getHorizontalSpeed(), c.getVerticalSpeed(), c.getRotationRate()};
    }

    /**
     * Renders a frame at partial tick 0 and returns the HUD lines drawn in it.
     */
    private List<String> hud() {
        return s.client.renderFrame(0).strings;
    }

    @Test
    void clientCopyFollowsServerCraft() throws Exception {
        launch();
        assertNotSame(craft, copy);
        assertEquals(craft.getMode(), copy.getMode());
        assertEquals(craft.getBlocks(), copy.getBlocks());
        // The mask 0x19 is applied four times directly on the server craft, and the checks below
        // expect it to climb, move and turn.
        for (int i = 0; i < 4; i++) craft.applyInput(0x19);
        s.tick(10);
        assertTrue(craft.m_20186_() > 65.3);
        // A squared distance of zero means that after ten ticks the copy sits exactly at the
        // server craft's position.
        assertEquals(0, craft.m_20182_().m_82557_(copy.m_20182_()), 1e-12);
        assertEquals(craft.m_146908_(), copy.m_146908_(), 1e-4);
        assertArrayEquals(speeds(craft), speeds(copy), 1e-6);
        assertTrue(copy.getHorizontalSpeed() * copy.getVerticalSpeed() * copy.getRotationRate() > 0);
    }

    @Test
    void keysSteerTheCraft() throws Exception {
        launch();
        List<KeyMapping> keys = List.of(NUMPAD_FORWARD, NUMPAD_BACKWARD, NUMPAD_LEFT, NUMPAD_RIGHT,
                NUMPAD_ASCEND, NUMPAD_DESCEND, NUMPAD_STOP, NUMPAD_ALIGN, NUMPAD_REJOIN);
        assertTrue(s.client.options.keyMappings.containsAll(keys));
        for (KeyMapping key : keys) {
            assertEquals("key.categories.zeppelin", key.getCategory());
            assertEquals(KeyConflictContext.IN_GAME, key.getKeyConflictContext());
        }
        NUMPAD_FORWARD.setDown(true);
        try {
            // The key is released in finally because key state is static and would stay pressed in
            // later tests.
            s.tick(2);
        } finally {
            NUMPAD_FORWARD.setDown(false);
        }
        assertTrue(craft.getHorizontalSpeed() > 0);
    }

    @Test
    void controlMaskRules() throws Exception {
        launch();
        NUMPAD_FORWARD.setDown(true);
        try {
            s.tick(7); // sent on the press, then on the 3rd and 6th unchanged tick after it
        } finally {
            NUMPAD_FORWARD.setDown(false);
        }
        double speed = craft.getHorizontalSpeed();
        // Three sends (the press, then the 3rd and 6th held ticks) each add one increment, so with
        // the default 0.05 the speed is 0.15.
        assertEquals(3 * ZeppelinConfig.SPEED_INCREMENT.get(), speed, 1e-9);

        // The mappings are in-game only, so a stop click with a screen open has no effect, and it
        // is not kept either: the next tick without the screen still leaves the speed as it was.
        s.client.screen = new Screen();
        NUMPAD_STOP.click();
        try {
            s.tick(1);
        } finally {
            s.client.screen = null;
        }
        s.tick(1);
        assertEquals(speed, craft.getHorizontalSpeed());

        // After a rejoin click the preview status is non-empty, and an align click empties it
        // again.
        NUMPAD_REJOIN.click();
        s.tick(1);
        assertNotEquals("", CraftPreview.status().getString());
        NUMPAD_ALIGN.click();
        s.tick(1);
        assertEquals("", CraftPreview.status().getString());
    }

    @Test
    void hudShowsFlightState() throws Exception {
        launch();
        ZeppelinNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> s.player),
                new CraftPreviewPacket(s.level.m_46472_().m_135782_(), List.of(BlockPos.f_121853_)));
        // The preview lasts 200 ticks (see CraftPreviewTest), so after the 21 ticks here 179
        // remain, which the HUD shows as 9s left.
        for (int i = 0; i < 4; i++) craft.applyInput(0x15);
        s.tick(21);
        assertEquals(String.join(" ", "Launch preview: Airship, 1 blocks, facing north (9s left)", "On deck",
                "Airship with 17 blocks", "Speed 4.0 blocks/s, climb 0.8 blocks/s", "Heading 172°, turning -0.4°/tick",
                "Keypad 8/Keypad 2 forward/back | Keypad 4/Keypad 6 turn | Keypad +/Keypad - up/down",
                "Keypad * align, Keypad 0 dock, Keypad 5 stop"), String.join(" ", hud()));
    }

    @Test
    void hudVariants() throws Exception {
        launch();
        ItemStack remote = new ItemStack(ModItems.CRAFT_REMOTE.get());
        // A linked remote in hand while standing off the deck at (20,64,20) makes the HUD start
        // with Remote control instead of On deck.
        CraftRemoteItem.link(remote, craft);
        s.player.setItemInHand(InteractionHand.MAIN_HAND, remote);
        s.standAt(20, 64, 20);
        assertEquals(List.of("Remote control", "Airship with 17 blocks"), hud().subList(0, 2));
        int width = s.client.getWindow().guiScaledWidth;
        // At a scaled width of 100 the HUD wraps into more than 15 lines, with the longest exactly
        // 14 characters.
        s.client.getWindow().guiScaledWidth = 100;
        try {
            List<String> lines = hud();
            assertTrue(lines.size() > 15);
            assertEquals(14, lines.stream().mapToInt(String::length).max().getAsInt());
        } finally {
            s.client.getWindow().guiScaledWidth = width;
        }
        boolean shown = ZeppelinConfig.SHOW_FLIGHT_HUD.get();
        ZeppelinConfig.SHOW_FLIGHT_HUD.set(false);
        try {
            assertEquals(List.of(), hud());
        } finally {
            ZeppelinConfig.SHOW_FLIGHT_HUD.set(shown);
        }
    }

    @Test
    void rendersTurnedCraft() throws Exception {
        launch();
        // The stone lies at y 70 over world x 0..2 and z 1..2. After the 90-degree turn, craft
        // cells with relative x of at least 1 and z of at most 0 fall under it and get light 0
        // with dynamic lighting on, while all others keep 15 << 20.
        s.fill(new BlockPos(0, 70, 1), new BlockPos(2, 70, 2), Blocks.STONE);
        for (int i = 0; i < 60; i++) craft.applyInput(0x8);
        s.tick(18); // 5 degrees a tick: craft (x, z) now lies at world (-z, x)
        assertEquals(90.0F, copy.m_146908_());
        boolean dynamic = ZeppelinConfig.DYNAMIC_LIGHTING.get();
        ZeppelinConfig.DYNAMIC_LIGHTING.set(true);
        List<BlockRenderDispatcher.Drawn> lit;
        try {
            hud();
            // The list is copied so the lit frame's entries are kept after the unlit frame is
            // rendered.
            lit = List.copyOf(s.client.m_91289_().drawn);
        } finally {
            ZeppelinConfig.DYNAMIC_LIGHTING.set(dynamic);
        }
        hud();
        List<BlockRenderDispatcher.Drawn> unlit = s.client.m_91289_().drawn;
        List<CapturedBlock> blocks = copy.getBlocks();
        assertEquals(blocks.size(), lit.size());
        // The origin is taken relative to the player's eye, 1.62 above the feet, because the
        // expected positions are compared directly with the drawn translations.
        Vec3 origin = copy.m_20182_().m_82546_(s.client.player.m_20182_().add(0, 1.62, 0));
        for (int i = 0; i < blocks.size(); i++) {
            BlockPos r = blocks.get(i).relativePos();
            boolean compass = blocks.get(i).state().m_60713_(ModBlocks.CRAFT_COMPASS.get());
            // a block's corner (x - 0.5, z - 0.5) turns with the craft; a compass keeps world axes in its turned cell
            Vec3 expected = origin.add(compass ? -r.m_123343_() - 0.5 : 0.5 - r.m_123343_(), r.m_123342_(), r.m_123341_() - 0.5);
            // For example, a plank at r = (2,0,1) is expected at origin + (-0.5, 0, 1.5), while
            // the compass at r = (-2,1,0) is expected at origin + (-0.5, 1, -2.5).
            assertEquals(0, expected.m_82557_(new Vec3(lit.get(i).translation().x, lit.get(i).translation().y,
                    lit.get(i).translation().z)), 1e-6, blocks.get(i).toString());
            assertEquals(r.m_123341_() >= 1 && r.m_123343_() <= 0 ? 0 : 15 << 20, lit.get(i).light());
            assertEquals(15 << 20, unlit.get(i).light());
        }

        craft.applyInput(0x40);
        craft.applyInput(0x1);
        craft.applyInput(0x1);
        s.tick(1);
        SignBlockEntity sign = drawnSign();
        // The markers are drawn as fixed-width text: "270" for #H# and a space-padded " 2" for
        // #S#.
        assertEquals("270", sign.m_277142_().m_277138_(0, false).getString());
        assertEquals(" 2", sign.m_277142_().m_277138_(1, false).getString());
        // The same sign entity is drawn frame after frame until a resource reload, which produces
        // a new one.
        assertSame(sign, drawnSign());
        s.client.reloadResources();
        assertNotSame(sign, drawnSign());
        craft.applyInput(0x40);
        for (int i = 0; i < 6; i++) craft.applyInput(0x10);
        s.tick(10); // 0.6 up: the sign (relative y 1) now has its centre in cell 67
        craft.applyInput(0x40);
        assertEquals(67, drawnSign().m_58899_().m_123342_());

        // The craft is still drawn from 127 blocks away along z but not from 128, matching the
        // render distance of 128.
        s.standAt(copy.m_20185_(), 66, copy.m_20189_() + 127);
        assertFalse(drawnBlocksEmpty());
        s.standAt(copy.m_20185_(), 66, copy.m_20189_() + 128);
        assertTrue(drawnBlocksEmpty());
    }

    /**
     * Renders a frame and returns the first sign among the drawn block entities, throwing if no
     * sign was drawn.
     */
    private SignBlockEntity drawnSign() {
        hud();
        return s.client.m_167982_().drawn.stream().map(d -> d.blockEntity())
                .filter(SignBlockEntity.class::isInstance).map(SignBlockEntity.class::cast).findFirst().orElseThrow();
    }

    private boolean drawnBlocksEmpty() {
        hud();
        return s.client.m_91289_().drawn.isEmpty();
    }

    @Test
    void carryPacketPushesLocalPlayerOutOfTheSide() throws Exception {
        launch();
        LocalPlayer player = s.client.player;
        carry(player, 0); // overlaps the compass (x -2..-1) by 0.05, feet 0.05 over the deck
        // The player's box started at min x -1.05. After the push its min x is above -1.0 and x is
        // below -0.69, so the player moved just over 0.05 east, out of the compass's side, and not
        // upward.
        assertTrue(player.m_20191_().f_82288_ > -1.0 && player.m_20185_() < -0.69);
        assertEquals(66.0, player.m_20186_());
        // With z shifted by 1.01 the packet moves nothing: the player stays exactly at its start.
        carry(player, 1.01);
        assertEquals(new Vec3(-0.75, 66.05, 0.5), player.m_20182_());
    }

    /**
     * Sets the local player at (-0.75, 66.05, 0.5), sends a carry packet with the player's offset
     * from the copy, with z shifted by off, then runs only the END phase of the client tick.
     */
    private void carry(LocalPlayer player, double off) {
        player.m_6034_(-0.75, 66.05, 0.5);
        Vec3 local = player.m_20182_().m_82546_(copy.m_20182_());
        ZeppelinNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> s.player),
                new CraftCarryPacket(copy.getId(), local.x, local.y, local.z + off, 0, 0, 0, true));
        // the client tick's END phase alone, so the craft's own client tick does not push the player
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
