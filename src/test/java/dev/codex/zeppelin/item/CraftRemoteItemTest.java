/*
 * Checks the craft remote and riding. Using a craft while holding a remote links the remote to it,
 * a linked remote steers that craft from any distance, and an unlinked remote or one whose craft
 * is gone warns instead of steering. Each test launches a plain five-by-three deck with an airship
 * controller and stands the player on it; remote puts a fresh remote in the main hand. Control
 * packets carry a craft id and a bit mask, where 0x01 adds forward speed.
 */
package dev.codex.zeppelin.item;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import dev.codex.zeppelin.entity.CraftEntity;
import dev.codex.zeppelin.network.CraftControlPacket;
import dev.codex.zeppelin.network.ZeppelinNetwork;
import dev.codex.zeppelin.registry.ModBlocks;
import dev.codex.zeppelin.registry.ModItems;
import host.Session;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class CraftRemoteItemTest {
    Session s;
    CraftEntity c;

    /**
     * Same launch as the craft entity tests without the compass and sign: use, five ticks, use.
     */
    void launch() throws Exception {
        s = new Session();
        BlockPos o = new BlockPos(0, 65, 0);
        s.fill(new BlockPos(-2, 65, -1), new BlockPos(2, 65, 1), Blocks.OAK_PLANKS);
        s.place(o, ModBlocks.AIRSHIP_CONTROLLER.get(), 0);
        s.use(o);
        s.tick(5);
        s.use(o);
        c = Session.craft(s.level);
        s.standAt(0.5, 66, 1.5);
    }

    ItemStack remote() {
        ItemStack stack = new ItemStack(ModItems.CRAFT_REMOTE.get());
        s.player.setItemInHand(MAIN_HAND, stack);
        return stack;
    }

    void send(int id, int mask) {
        ZeppelinNetwork.CHANNEL.sendToServer(new CraftControlPacket(id, mask));
    }

    long count(String message) {
        return s.player.messages.stream().filter(m -> m.getString().equals(message)).count();
    }

    @Test
    void remoteLinksAndSteersFromAfar() throws Exception {
        launch();
        ItemStack stack = remote();
        CraftRemoteItem item = (CraftRemoteItem) stack.m_41720_();
        // Using an unlinked remote only reports that it is not linked.
        item.m_7203_(s.level, s.player, MAIN_HAND);
        assertEquals("Remote not linked: use it on a craft.", s.lastMessage());
        // Interacting with the craft while holding the remote links it, and the message names the
        // craft's UUID.
        c.m_6096_(s.player, MAIN_HAND);
        String linked = "Remote linked to craft " + c.m_20148_() + ".";
        assertEquals(linked, s.lastMessage());
        s.player.messages.clear();
        // Using a linked remote repeats the link message.
        item.m_7203_(s.level, s.player, MAIN_HAND);
        assertEquals(linked, s.lastMessage());
        List<Component> tooltip = new ArrayList<>();
        item.m_7373_(stack, s.level, tooltip, TooltipFlag.NORMAL);
        assertEquals("Linked to craft " + c.m_20148_(), tooltip.get(0).getString());
        // 300 blocks off the deck and with id 0 in the packet, the linked remote still gives its
        // craft forward speed.
        s.standAt(300.5, 64, 300.5);
        send(0, 0x01);
        assertEquals(0.05, c.getHorizontalSpeed(), 1e-9);
    }

    @Test
    void remoteWarnsAtMostEvery40Ticks() throws Exception {
        launch();
        remote();
        String unlinked = "Remote not linked: use it on a craft.";
        // An unlinked remote in hand blocks steering even on the deck: the forward packets leave
        // speed at 0 and only warn.
        send(c.getId(), 0x01);
        s.tick(39);
        send(c.getId(), 0x01);
        // A second packet 39 ticks after the first gives no new warning; one at 40 ticks does.
        assertEquals(1, count(unlinked));
        s.tick(1);
        send(c.getId(), 0x01);
        assertEquals(2, count(unlinked));
        assertEquals(0, c.getHorizontalSpeed());
        // Links the remote, then discards the craft; after 40 more ticks the next packet reports
        // that the craft is missing.
        c.m_6096_(s.player, MAIN_HAND);
        c.m_146870_();
        s.tick(40);
        send(0, 0x01);
        assertEquals("The linked craft cannot be found.", s.lastMessage());
    }

    @Test
    void clickWithoutRemoteSaysWhetherPilotable() throws Exception {
        launch();
        // With no remote in hand the click only says whether the player stands where piloting
        // works.
        c.m_6096_(s.player, MAIN_HAND);
        assertEquals("You can pilot this craft.", s.lastMessage());
        s.standAt(5.5, 64, 5.5);
        c.m_6096_(s.player, MAIN_HAND);
        assertEquals("Walk onto the craft to pilot it.", s.lastMessage());
    }

    @Test
    void oneRiderSitsAboveOriginAndPilots() throws Exception {
        launch();
        assertTrue(s.player.startRiding(c));
        // A second player cannot board, as only one rider is allowed.
        assertFalse(new ServerPlayer(s.level).startRiding(c));
        s.tick(1);
        // After a tick the rider sits 1.05 above the craft origin.
        assertEquals(c.m_20182_().add(0, 1.05, 0), s.player.m_20182_());
        assertSame(s.player, c.m_6688_());
        // The rider is the pilot and steers without standing on the deck.
        send(c.getId(), 0x01);
        assertEquals(0.05, c.getHorizontalSpeed(), 1e-9);
    }
}
