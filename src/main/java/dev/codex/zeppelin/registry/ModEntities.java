/*
 * Registers the one craft entity type under the "zeppelin" namespace; the builder supplier runs
 * only when Forge fires entity type registration.
 */
package dev.codex.zeppelin.registry;

import dev.codex.zeppelin.entity.CraftEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "zeppelin");

    /**
     * The explicit type argument lets CraftEntity::new serve as the factory; velocity updates are
     * enabled so the entity's motion is sent to clients, and the final builder call receives the
     * namespaced registry name.
     */
    public static final RegistryObject<EntityType<CraftEntity>> CRAFT = ENTITIES.register(
            "craft",
            () -> EntityType.Builder.<CraftEntity>m_20704_(CraftEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(12)
                    .m_20717_(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20712_("zeppelin:craft"));

    private ModEntities() {
    }
}
