/*
 * Keeps a process-wide list of weak references to CraftEntity instances, added when one joins a
 * level and removed when it leaves, so other code can query crafts by level and by box without
 * keeping them alive. Every read and write of the list synchronizes on it. Queries walk the whole
 * list, drop cleared or finished entries on the way, test each remaining craft's level and a
 * filter, and return an unmodifiable copy.
 */
package dev.codex.zeppelin.entity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zeppelin")
public final class CraftSpatialIndex {
    private static final List<WeakReference<CraftEntity>> CRAFTS = new ArrayList<>();

    @SubscribeEvent
    public static void join(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof CraftEntity craft) {
            synchronized (CRAFTS) {
                // Cleared references are pruned on every join. The identity check below keeps one
                // entry per craft even if the join event fires again for the same instance.
                CRAFTS.removeIf(reference -> reference.get() == null);
                if (CRAFTS.stream().noneMatch(reference -> reference.get() == craft)) {
                    CRAFTS.add(new WeakReference<>(craft));
                }
            }
        }
    }

    @SubscribeEvent
    public static void leave(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof CraftEntity craft) {
            synchronized (CRAFTS) {
                // Leaving drops this craft and, in the same pass, any references that have already
                // been cleared.
                CRAFTS.removeIf(reference -> {
                    CraftEntity indexed = reference.get();
                    return indexed == null || indexed == craft;
                });
            }
        }
    }

    public static List<CraftEntity> intersecting(Level level, AABB bounds) {
        // Only crafts already in the given level reach this test against the craft's m_20191_ box.
        return collect(level, craft -> craft.m_20191_().m_82381_(bounds));
    }

    public static List<CraftEntity> inLevel(Level level) {
        return collect(level, craft -> true);
    }

    private static List<CraftEntity> collect(Level level, Predicate<CraftEntity> filter) {
        synchronized (CRAFTS) {
            List<CraftEntity> results = new ArrayList<>();
            Iterator<WeakReference<CraftEntity>> iterator = CRAFTS.iterator();
            while (iterator.hasNext()) {
                CraftEntity craft = iterator.next().get();
                // Entries whose craft was collected or reports m_213877_ are removed here, so
                // every query also cleans the list.
                if (craft == null || craft.m_213877_()) {
                    iterator.remove();
                    continue;
                }
                if (craft.m_9236_() == level && filter.test(craft)) {
                    results.add(craft);
                }
            }
            // Returning a copy lets callers iterate after the lock is released while joins and
            // leaves keep changing the list.
            return List.copyOf(results);
        }
    }

    private CraftSpatialIndex() {
    }
}
