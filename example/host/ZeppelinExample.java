// The host's part, played on the stand-in (stubs/): loads the mod, prints what it registered, then plays a short session.
package host;

import dev.codex.zeppelin.client.ClientModEvents;
import dev.codex.zeppelin.entity.CraftEntity;
import dev.codex.zeppelin.registry.ModBlocks;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Runs a scripted airship session from launch to the end and prints what can be observed at each
 * stage, with no assertions: the registries, tab contents and key names, then the positions after
 * flying, then the HUD and sign text, then chat replies and whether the craft was removed.
 */
public final class ZeppelinExample {
    public static void main(String[] args) throws Exception {
        // The session loads the mod before anything else, so the registry dumps below already hold
        // the mod's entries.
        Session session = new Session();
        System.out.println("Blocks: " + ForgeRegistries.BLOCKS.getKeys());
        System.out.println("Items: " + ForgeRegistries.ITEMS.getKeys());
        System.out.println("Entity types: " + ForgeRegistries.ENTITY_TYPES.getKeys());
        ModLoader.TAB_CONTENTS.forEach((tab, items) -> System.out.println("Tab " + tab.location() + ": "
                + items.stream().map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_())).toList()));
        System.out.println("Keys: " + session.client.options.keyMappings.stream()
                .map(key -> key.getName() + "=" + key.getTranslatedKeyMessage().getString()).toList());

        // A 5x3 deck of planks around an airship controller, on bedrock, with a sign.
        BlockPos controller = new BlockPos(0, 65, 0);
        // Bedrock is placed at y 63 and the deck at y 65, so the layer at 64 between them stays
        // empty.
        session.fill(new BlockPos(-8, 63, -8), new BlockPos(8, 63, 8), Blocks.BEDROCK);
        session.fill(new BlockPos(-2, 65, -1), new BlockPos(2, 65, 1), Blocks.OAK_PLANKS);
        // The tests show that yaw 0 gives a controller that faces north, the heading the launched
        // craft starts with.
        session.place(controller, ModBlocks.AIRSHIP_CONTROLLER.get(), 0.0F);
        session.level.m_7731_(new BlockPos(2, 66, 0), Blocks.OAK_SIGN.m_49966_(), 3);
        SignBlockEntity sign = (SignBlockEntity) session.level.m_7702_(new BlockPos(2, 66, 0));
        // The #H# and #S# markers are printed back after flying, so the output shows the text the
        // renderer draws in their place.
        sign.m_276956_(new SignText().m_276913_(0, Component.literal("H #H#")).m_276913_(1, Component.literal("S #S#")), true);

        // The first use shows a preview. The five ticks matter because the tests show a second use
        // after only four ticks is ignored, so this second use launches.
        session.use(controller);
        say(session);
        session.tick(5);
        session.use(controller);
        say(session);
        // The search runs only after the second use, because no craft entity exists before the
        // launch.
        CraftEntity craft = Session.craft(session.level);

        // The player stands one block above the deck layer, so the craft carries it during the
        // flight.
        session.standAt(0.5, 66.0, 1.5);
        // Forward and left are held together for 20 ticks, then forward alone for 20 more, so the
        // craft both turns and moves.
        ClientModEvents.NUMPAD_FORWARD.setDown(true);
        ClientModEvents.NUMPAD_LEFT.setDown(true);
        session.tick(20);
        ClientModEvents.NUMPAD_LEFT.setDown(false);
        session.tick(20);
        ClientModEvents.NUMPAD_FORWARD.setDown(false);
        System.out.printf(Locale.ROOT, "Flying: craft at %.2f %.2f %.2f heading %.1f, player at %.2f %.2f %.2f%n",
                craft.m_20185_(), craft.m_20186_(), craft.m_20189_(), craft.getHeading(),
                session.player.m_20185_(), session.player.m_20186_(), session.player.m_20189_());
        // Rendering one frame fills both the HUD strings and the drawn block-entity list that are
        // read next.
        GuiGraphics hud = session.client.renderFrame(0.0F);
        hud.strings.forEach(line -> System.out.println("HUD: " + line));
        for (BlockEntityRenderDispatcher.Drawn drawn : session.client.m_167982_().drawn) {
            if (drawn.blockEntity() instanceof SignBlockEntity drawnSign) {
                // Only the first two lines are read, because only those were given text.
                for (int line = 0; line < 2; line++) System.out.println("Sign: " + drawnSign.m_277142_().m_277138_(line, false).getString());
            }
        }

        // Each click is followed by ticks so the client can send the key and the server can act
        // before the next click or message.
        ClientModEvents.NUMPAD_STOP.click();
        session.tick(1);
        ClientModEvents.NUMPAD_ALIGN.click();
        session.tick(2);
        say(session);
        ClientModEvents.NUMPAD_REJOIN.click();
        session.tick(6);
        say(session);
        ClientModEvents.NUMPAD_REJOIN.click();
        session.tick(2);
        say(session);
        System.out.println("Craft removed: " + craft.m_213877_() + "; at its origin now: "
                + session.level.m_8055_(BlockPos.m_274446_(craft.m_20182_())));
    }

    /**
     * Prints the player's newest chat message, or an empty string if there is none.
     */
    private static void say(Session session) {
        System.out.println("Player reads: " + session.lastMessage());
    }
}
