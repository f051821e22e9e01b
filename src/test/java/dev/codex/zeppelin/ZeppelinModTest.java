/*
 * Tests, against a full session, that loading the mod registers exactly the expected block, item
 * and entity ids and tab contents. They also check that the network channel delivers preview and
 * carry packets to the client and control packets to the server. Finally, values from a config
 * file must be bounded when reloaded and read live by the controller's scan. Each test builds a
 * fresh Session, and the config test deletes its file and sets every value back in a finally
 * block, so other tests keep the usual limits.
 */
package dev.codex.zeppelin;

import static org.junit.jupiter.api.Assertions.*;

import dev.codex.zeppelin.client.*;
import dev.codex.zeppelin.config.ZeppelinConfig;
import dev.codex.zeppelin.network.*;
import dev.codex.zeppelin.registry.*;
import host.Session;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.*;
import org.junit.jupiter.api.Test;

class ZeppelinModTest {
    /**
     * Keeps only the paths of keys in the zeppelin namespace, sorted, so comparing with Set.of
     * ignores vanilla entries.
     */
    private static Set<String> ids(ForgeRegistry<?> registry) {
        Set<String> ids = new TreeSet<>();
        registry.getKeys().forEach(key -> { if (key.getNamespace().equals("zeppelin")) ids.add(key.getPath()); });
        return ids;
    }

    @Test
    void loadingRegistersEverythingAndTheChannelCarriesThePackets() throws Exception {
        Session s = new Session();
        Set<String> blocks = Set.of("airship_controller", "ship_controller", "elevator_controller", "turntable_controller", "craft_compass");
        assertEquals(blocks, ids(ForgeRegistries.BLOCKS));
        Set<String> items = new HashSet<>(blocks);
        items.add("craft_remote");
        assertEquals(items, ids(ForgeRegistries.ITEMS));
        assertEquals(Set.of("craft"), ids(ForgeRegistries.ENTITY_TYPES));
        assertEquals(1, ModItems.CRAFT_REMOTE.get().getMaxStackSize());
        Map<String, List<String>> tabs = new HashMap<>();
        ModLoader.TAB_CONTENTS.forEach((tab, stacks) -> tabs.put(tab.location().getPath(),
                stacks.stream().map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_()).getPath()).toList()));
        // The building_blocks tab must exist but stay empty, and because the values are lists, the
        // order of the functional blocks counts.
        assertEquals(Map.of("building_blocks", List.of(), "tools_and_utilities", List.of("craft_remote"), "functional_blocks",
                List.of("airship_controller", "ship_controller", "elevator_controller", "turntable_controller", "craft_compass")), tabs);

        // To the client: a preview and a carry; to the server: a control packet.
        BlockPos controller = new BlockPos(0, 65, 0);
        ZeppelinNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> s.player),
                new CraftPreviewPacket(s.level.m_46472_().m_135782_(), List.of(controller)));
        // The packet lists only the controller position, so the client status reports a 1-block
        // preview.
        assertTrue(CraftPreview.status().getString().startsWith("Launch preview: Airship, 1 blocks"));
        s.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CRAFT_REMOTE.get()));
        // With an unlinked remote in the main hand, the server answers the control packet with a
        // chat message.
        ZeppelinNetwork.CHANNEL.sendToServer(new CraftControlPacket(0, 1));
        assertEquals("Remote not linked: use it on a craft.", s.lastMessage());
        s.place(controller, ModBlocks.AIRSHIP_CONTROLLER.get(), 0);
        s.use(controller);
        s.tick(5);
        s.use(controller);
        s.client.player.m_6034_(0.9, 65, 0.5); // inside the craft's east side, 0.4 from its origin
        ZeppelinNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> s.player),
                new CraftCarryPacket(Session.craft(s.level).getId(), 0, 0, 0, 0, 0, 0, false));
        ClientPacketHandler.applyPendingCarry(); // as at the end of a client tick
        // The result is 1.302, just past the controller block's east face at x 1.0 plus half of a
        // 0.6-wide player, so the carry pushed the box clear of the block instead of leaving it
        // 0.4 inside.
        assertEquals(1.302, s.client.player.m_20185_(), 1e-3);
    }

    @Test
    void configFileValuesAreBoundedAndReadLive() throws Exception {
        Session s = new Session();
        Path file = Path.of("config", "zeppelin-common.toml");
        Files.createDirectories(file.getParent());
        // renderDistance 513 is not kept (the assertion expects 128), while speedIncrement 0.1 is
        // read back unchanged.
        Files.writeString(file, "[craft]\nmaxCraftSize = 1\ndiagonalConnections = true\nspeedIncrement = 0.1\nrenderDistance = 513\n");
        try {
            ModLoadingContext.reloadConfigs();
            assertEquals(0.1, ZeppelinConfig.SPEED_INCREMENT.get());
            assertEquals(128, ZeppelinConfig.RENDER_DISTANCE.get());
            // Only a diagonal connection reaches the plank, and then two blocks pass the cap of one.
            s.place(new BlockPos(0, 65, 0), ModBlocks.AIRSHIP_CONTROLLER.get(), 0);
            s.level.m_7731_(new BlockPos(1, 66, 1), Blocks.OAK_PLANKS.m_49966_(), 3);
            s.use(new BlockPos(0, 65, 0));
            assertEquals("Too many blocks: a craft holds at most 1.", s.lastMessage());
        } finally {
            // Deleting the file does not undo values that were already read, so each one is set
            // back to the value other tests expect: 1024, false, 0.05 and 128.
            Files.delete(file);
            ZeppelinConfig.MAX_CRAFT_SIZE.set(1024);
            ZeppelinConfig.DIAGONAL_CONNECTIONS.set(false);
            ZeppelinConfig.SPEED_INCREMENT.set(0.05);
            ZeppelinConfig.RENDER_DISTANCE.set(128);
        }
    }
}
