/*
 * Injects at the head of an Entity collision method so that a moving entity also collides with the
 * boxes reported by crafts. It replaces the first list-of-shapes argument with a new list. That
 * list holds the original shapes plus one shape per craft collision box that touches the query box
 * built from the entity's bounds and movement. Crafts themselves get the original list back
 * unchanged.
 */
package dev.codex.zeppelin.mixin;

import dev.codex.zeppelin.entity.CraftEntity;
import dev.codex.zeppelin.entity.CraftSpatialIndex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(Entity.class)
public abstract class EntityCollisionMixin {
    @ModifyVariable(method = {"collideBoundingBox", "m_198894_"}, at = @At("HEAD"), argsOnly = true,
            ordinal = 0, remap = false, require = 1)
    private static List<VoxelShape> zeppelin$craftCollisions(List<VoxelShape> original, Entity entity, Vec3 movement,
                                                             AABB bounds, Level level, List<VoxelShape> unused) {
        if (entity instanceof CraftEntity) {
            // Crafts skip the extra shapes, so this hook never makes a craft collide with craft
            // boxes.
            return original;
        }
        // The query is derived from the bounds and the movement, with a 1.0E-7 margin on the final
        // call.
        AABB query = bounds.m_82369_(movement).m_82400_(1.0E-7D);
        // The original list is copied rather than changed. Each craft box is tested against the
        // query again because the index matched only the craft's overall box.
        List<VoxelShape> shapes = new ArrayList<>(original);
        for (CraftEntity craft : CraftSpatialIndex.intersecting(level, query)) {
            for (AABB box : craft.getCollisionBoxes()) {
                if (box.m_82381_(query)) {
                    shapes.add(Shapes.m_83064_(box));
                }
            }
        }
        return shapes;
    }
}
