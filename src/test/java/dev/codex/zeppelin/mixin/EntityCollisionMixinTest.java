/*
 * Checks collision with crafts: a player walking into the deck's side stops at its face, while the
 * craft's own block boxes do not hold it back as it moves. launch is public and static so other
 * tests, such as the spatial index test, build the same craft.
 */
package dev.codex.zeppelin.mixin;

import static org.junit.jupiter.api.Assertions.*;

import dev.codex.zeppelin.entity.CraftEntity;
import dev.codex.zeppelin.registry.ModBlocks;
import host.Session;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

public class EntityCollisionMixinTest {
    public static CraftEntity launch(Session s) {
        s.fill(new BlockPos(-2, 65, -1), new BlockPos(2, 65, 1), Blocks.OAK_PLANKS);
        s.place(new BlockPos(0, 65, 0), ModBlocks.AIRSHIP_CONTROLLER.get(), 0.0F);
        s.use(new BlockPos(0, 65, 0));
        s.tick(5);
        s.use(new BlockPos(0, 65, 0));
        return Session.craft(s.level);
    }

    @Test
    void playerCollidesWithCraftSide() throws Exception {
        Session s = new Session();
        launch(s);
        // Starting half a block east of the deck face at x = 3, a one-block move west stops with
        // the player's centre 0.3 off that face, at 3.3.
        s.standAt(3.5, 65.0, 0.5);
        s.player.move(MoverType.SELF, new Vec3(-1.0, 0.0, 0.0));
        assertEquals(3.3, s.player.m_20185_(), 1.0E-6);
        // Moving east, away from the deck, is not blocked: 3.3 + 1 = 4.3.
        s.player.move(MoverType.SELF, new Vec3(1.0, 0.0, 0.0));
        assertEquals(4.3, s.player.m_20185_(), 1.0E-6);
    }

    @Test
    void craftIgnoresOwnBoxes() throws Exception {
        Session s = new Session();
        CraftEntity craft = launch(s);
        // 0x01 adds forward speed directly through applyInput.
        craft.applyInput(0x01);
        s.tick(3);
        assertTrue(craft.getHorizontalSpeed() > 0.0);
        // From z 0.5 the craft has moved north, so its own deck boxes did not stop it.
        assertTrue(craft.m_20189_() < 0.4);
    }
}
