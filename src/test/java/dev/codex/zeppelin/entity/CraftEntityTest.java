/*
 * Checks a launched craft by building a bedrock floor and a five-by-three plank deck at y 65, with
 * a controller at its centre plus a compass and a text sign on top, then steering it with control
 * packets whose bit masks step its speeds. Each test calls launch first, since send, speeds,
 * dockClick and count all read the session s and craft c that launch replaces. Config values
 * changed through set are remembered once and put back after every test by restore, so limits
 * never leak between tests. As the tests use them, 0x01, 0x04 and 0x10 step forward speed, turn
 * and climb, 0x2A pushes all three the other way, 0x40 stops and 0x80 aligns.
 */
package dev.codex.zeppelin.entity;

import static dev.codex.zeppelin.config.ZeppelinConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.codex.zeppelin.craft.CraftMode;
import dev.codex.zeppelin.network.CraftControlPacket;
import dev.codex.zeppelin.network.ZeppelinNetwork;
import static dev.codex.zeppelin.registry.ModBlocks.*;
import dev.codex.zeppelin.registry.ModEntities;
import host.Session;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeConfigSpec.DoubleValue;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CraftEntityTest {
    /**
     * O is the controller cell and craft origin; T is the deck's corner cell (2, 65, 1), a spot an
     * aligned or docked craft must find empty.
     */
    static final BlockPos O = new BlockPos(0, 65, 0), T = new BlockPos(2, 65, 1);
    /**
     * The first value each config entry had before set changed it in the current test.
     */
    final Map<DoubleValue, Double> saved = new HashMap<>();
    Session s;
    CraftEntity c;

    /**
     * The controller is turned to the given yaw; the compass goes above the west end of the deck
     * and a sign reading Hi above the east end.
     */
    void launch(RegistryObject<Block> controller, float yaw) throws Exception {
        s = new Session();
        s.fill(new BlockPos(-8, 63, -8), new BlockPos(8, 63, 8), Blocks.BEDROCK);
        s.fill(new BlockPos(-2, 65, -1), new BlockPos(2, 65, 1), Blocks.OAK_PLANKS);
        s.place(O, controller.get(), yaw);
        s.level.m_7731_(new BlockPos(-2, 66, 0), CRAFT_COMPASS.get().m_49966_(), 3);
        BlockPos sign = new BlockPos(2, 66, 0);
        s.level.m_7731_(sign, Blocks.OAK_SIGN.m_49966_(), 3);
        ((SignBlockEntity) s.level.m_7702_(sign)).m_276956_(new SignText().m_276913_(0, Component.literal("Hi")), true);
        // Launching takes a use of the controller, five ticks, then a second use; Session.craft
        // then fetches the new craft from the level.
        s.use(O);
        s.tick(5);
        s.use(O);
        c = Session.craft(s.level);
        // Stands the player one block above and one south of the origin (0.5, 65, 0.5), which is
        // craft-local (0, 1, 1); controlRules shows that packets from off the deck change nothing.
        s.standAt(0.5, 66, 1.5);
    }

    void send(int mask) {
        ZeppelinNetwork.CHANNEL.sendToServer(new CraftControlPacket(c.getId(), mask));
    }

    /**
     * putIfAbsent keeps the first original value, so setting one entry twice in a test still
     * restores the value from before the test.
     */
    void set(DoubleValue value, double v) {
        saved.putIfAbsent(value, value.get());
        value.set(v);
    }

    @AfterEach
    void restore() {
        saved.forEach(DoubleValue::set);
    }

    /**
     * The 1e-9 tolerance is needed because sums of steps such as 0.05, 0.1 and 0.01 are not exact
     * in binary.
     */
    void speeds(double h, double r, double v) {
        assertEquals(h, c.getHorizontalSpeed(), 1e-9);
        assertEquals(r, c.getRotationRate(), 1e-9);
        assertEquals(v, c.getVerticalSpeed(), 1e-9);
    }

    /**
     * A sneaking main-hand interaction with the craft is the docking request.
     */
    void dockClick() {
        s.player.setShiftKeyDown(true);
        c.m_6096_(s.player, InteractionHand.MAIN_HAND);
    }

    /**
     * Counts identical chat lines, so a test can check that a message was not repeated.
     */
    long count(String message) {
        return s.player.messages.stream().filter(m -> m.getString().equals(message)).count();
    }

    @Test
    void packetFromDeckPlayerSteers() throws Exception {
        launch(AIRSHIP_CONTROLLER, 0);
        // 0x15 sets bits 0, 2 and 4, one step each: horizontal +0.05, rotation -0.1, vertical
        // +0.01.
        send(0x15);
        speeds(0.05, -0.1, 0.01);
    }

    @Test
    void controlRules() throws Exception {
        set(MAX_HORIZONTAL_SPEED, 0.1);
        set(MAX_ROTATION_RATE, 0.2);
        set(MAX_VERTICAL_SPEED, 0.02);
        launch(AIRSHIP_CONTROLLER, 0);
        // Three steps would reach 0.15, -0.3 and 0.03, so each speed is held at the lowered limit.
        for (int i = 0; i < 3; i++) send(0x15);
        speeds(0.1, -0.2, 0.02);
        // Five 0x2A packets: horizontal drops by 0.05 steps but stops at -0.05, rotation climbs
        // from -0.2 and stops at +0.2, vertical stops at -0.02.
        for (int i = 0; i < 5; i++) send(0x2A);
        speeds(-0.05, 0.2, -0.02);
        // Bit 6 stops everything even with the forward bit in the same packet.
        send(0x41);
        speeds(0, 0, 0);
        // Off the deck at (5.5, 64, 5.5) the same packet changes nothing.
        s.standAt(5.5, 64, 5.5);
        send(0x15);
        speeds(0, 0, 0);
        List<RegistryObject<Block>> others = List.of(SHIP_CONTROLLER, ELEVATOR_CONTROLLER, TURNTABLE_CONTROLLER);
        // Per mode one 0x15 packet should give: ship moves and turns but does not climb, elevator
        // only climbs, turntable only turns.
        double[][] expected = {{0.05, -0.1, 0}, {0, 0, 0.01}, {0, -0.1, 0}};
        for (int i = 0; i < 3; i++) {
            launch(others.get(i), 0);
            send(0x15);
            speeds(expected[i][0], expected[i][1], expected[i][2]);
        }
    }

    @Test
    void flightMovesTurnsAndCarriesDeck() throws Exception {
        launch(AIRSHIP_CONTROLLER, 0);
        // 0x05 gives 0.05 forward and -0.1 degrees of yaw per tick.
        send(0x05);
        s.tick(10);
        // Ten ticks at -0.1 give a yaw of -1.0.
        assertEquals(-1.0, c.m_146908_(), 1e-4);
        // Forward at a yaw near 0 runs toward -z: 0.5 - 10 × 0.05 = 0.0.
        assertEquals(0.0, c.m_20189_(), 0.01);
        // The player, who started at craft-local (0, 1, 1), must still be exactly there after the
        // craft moved and turned.
        assertEquals(0, c.localToWorld(new Vec3(0, 1, 1)).m_82557_(s.player.m_20182_()), 1e-12);
    }

    @Test
    void blockedFlight() throws Exception {
        launch(AIRSHIP_CONTROLLER, 0);
        // The stone row at z = -2 lies right against the deck's north edge, as the deck spans z -1
        // to 1.
        s.fill(new BlockPos(-2, 65, -2), new BlockPos(2, 65, -2), Blocks.STONE);
        // The turn alone is refused: yaw stays 0 and every speed is cleared, but no collision
        // message is sent.
        send(0x04);
        s.tick(1);
        assertEquals(0, c.m_146908_());
        speeds(0, 0, 0);
        String collision = "Collision: the craft stopped.";
        assertEquals(0, count(collision));
        // Moving forward is refused too; the craft stays at (0.5, 65, 0.5), this time with one
        // collision message.
        send(0x01);
        s.tick(1);
        speeds(0, 0, 0);
        assertEquals(new Vec3(0.5, 65, 0.5), c.m_20182_());
        assertEquals(1, count(collision));
        // A second collision 29 ticks after the first message stays silent; one at 30 ticks
        // repeats it.
        s.tick(28);
        send(0x01);
        s.tick(1);
        assertEquals(1, count(collision));
        send(0x01);
        s.tick(1);
        assertEquals(2, count(collision));
    }

    @Test
    void alignSnapsToQuarterTurnAndBlockCentre() throws Exception {
        set(ROTATION_INCREMENT, 5);
        launch(AIRSHIP_CONTROLLER, 0);
        // Stone on T, a cell the aligned deck needs, makes align refuse.
        s.level.m_7731_(T, Blocks.STONE.m_49966_(), 3);
        send(0x80);
        s.tick(1);
        assertEquals("Align is blocked here.", s.lastMessage());
        s.level.m_7731_(T, Blocks.AIR.m_49966_(), 3);
        send(0x05);
        s.tick(17);
        send(0x40);
        // The expected snap is the centre of the block holding the craft's origin, at y 65.
        Vec3 expected = new Vec3(Math.floor(c.m_20185_()) + 0.5, 65, Math.floor(c.m_20189_()) + 0.5);
        assertNotEquals(expected, c.m_20182_());
        send(0x80);
        s.tick(1);
        // Align rounds the yaw to a quarter turn, here -90, and moves the origin to that block
        // centre.
        assertEquals(-90, c.m_146908_());
        assertEquals(expected, c.m_20182_());
        assertEquals("Craft aligned.", s.lastMessage());
    }

    @Test
    void dockPutsBlocksBackTurned() throws Exception {
        set(ROTATION_INCREMENT, 5);
        launch(AIRSHIP_CONTROLLER, 0);
        send(0x04);
        s.tick(18);
        send(0x40);
        send(0x100);
        s.tick(5);
        dockClick();
        assertTrue(c.m_213877_());
        // Docked after the turn, the controller faces west.
        assertEquals(Direction.WEST, s.level.m_8055_(O).m_61143_(HorizontalDirectionalBlock.f_54117_));
        // (1, 65, -2) lay outside the unturned deck, so a plank there shows the deck was placed
        // back a quarter turn round.
        assertEquals(Blocks.OAK_PLANKS, s.level.m_8055_(new BlockPos(1, 65, -2)).m_60734_());
        // the compass keeps its world direction, as it is drawn in flight
        assertEquals(Direction.EAST, s.level.m_8055_(new BlockPos(0, 66, 2)).m_61143_(HorizontalDirectionalBlock.f_54117_));
        // The sign from (2, 66, 0) docks at (0, 66, -2) and the compass from (-2, 66, 0) at (0,
        // 66, 2), each offset (x, z) becoming (0, -x), and the sign keeps its text.
        SignBlockEntity sign = (SignBlockEntity) s.level.m_7702_(new BlockPos(0, 66, -2));
        assertEquals("Hi", sign.m_277142_().m_277138_(0, false).getString());
        assertEquals("Craft docked.", s.lastMessage());
    }

    @Test
    void dockProblems() throws Exception {
        launch(AIRSHIP_CONTROLLER, 0);
        // Without the 0x100 packet that the docking test sent first, two sneak-clicks two ticks
        // apart leave the craft in the world.
        dockClick();
        s.tick(2);
        dockClick();
        assertFalse(c.m_213877_());
        s.level.m_7731_(T, Blocks.STONE.m_49966_(), 3);
        dockClick();
        assertEquals("The dock target is occupied.", s.lastMessage());
        // The dock plan lists each blocked target cell, here only T.
        assertEquals(List.of(T), c.getDockPlan().blocked());
        s.level.m_7731_(T, Blocks.AIR.m_49966_(), 3);
        // A world border of size 4 refuses the dock; size 1000 then restores room for the next
        // check.
        s.level.m_6857_().setSize(4);
        dockClick();
        assertEquals("Cannot dock outside the world border.", s.lastMessage());
        s.level.m_6857_().setSize(1000);
        // With the origin at y 330 the docked blocks would fall outside the build height.
        c.m_6034_(0.5, 330, 0.5);
        dockClick();
        assertEquals("Cannot dock outside the build height.", s.lastMessage());
        assertFalse(c.m_213877_());
    }

    @Test
    void saveAndLoadKeepCraft() throws Exception {
        launch(SHIP_CONTROLLER, 90);
        send(0x05);
        CompoundTag tag = c.saveWithoutId(new CompoundTag());
        CraftEntity loaded = ModEntities.CRAFT.get().m_20615_(s.level);
        loaded.load(tag);
        assertEquals(c.getBlocks(), loaded.getBlocks());
        assertEquals(CraftMode.SHIP, loaded.getMode());
        // A ship controller launched at yaw 90 saves a heading of -90, and the speeds from 0x05
        // survive the round trip.
        assertEquals(-90, loaded.getHeading());
        assertEquals(0.05, loaded.getHorizontalSpeed());
        assertEquals(-0.1, loaded.getRotationRate());
        tag.m_128359_("Mode", "BOGUS");
        tag.m_128359_("BaseFacing", "up");
        // 10 is the NBT compound type id, so the captured-block list is read as compounds and the
        // first entry's state name is replaced.
        tag.m_128437_("CapturedBlocks", 10).m_128728_(0).m_128469_("State").m_128359_("Name", "zeppelin:nope");
        loaded.load(tag);
        // Loading falls back: an unknown mode gives airship, base facing up gives heading -180,
        // and an unknown block becomes air.
        assertEquals(CraftMode.AIRSHIP, loaded.getMode());
        assertEquals(-180, loaded.getHeading());
        assertTrue(loaded.getBlocks().get(0).state().m_60795_());
    }
}
