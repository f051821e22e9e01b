/*
 * Checks that CraftSpatialIndex lists a launched craft only in its own level, finds it by box
 * overlap and drops it once the craft is discarded.
 */
package dev.codex.zeppelin.entity;

import static org.junit.jupiter.api.Assertions.*;

import host.Session;
import java.util.List;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class CraftSpatialIndexTest {
    @Test
    void craftsAreIndexedPerLevel() throws Exception {
        Session s = new Session();
        CraftEntity craft = dev.codex.zeppelin.mixin.EntityCollisionMixinTest.launch(s);
        assertEquals(List.of(craft), CraftSpatialIndex.inLevel(s.level));
        // This box overlaps the deck's east column, which spans x 2 to 3; the next box, from x 4,
        // misses it.
        assertEquals(List.of(craft), CraftSpatialIndex.intersecting(s.level, new AABB(2.5, 65, 0, 3, 66, 1)));
        assertEquals(List.of(), CraftSpatialIndex.intersecting(s.level, new AABB(4, 65, 0, 5, 66, 1)));
        Session other = new Session();
        assertEquals(List.of(), CraftSpatialIndex.inLevel(other.level));
        craft.m_146870_();
        assertEquals(List.of(), CraftSpatialIndex.inLevel(s.level));
    }
}
