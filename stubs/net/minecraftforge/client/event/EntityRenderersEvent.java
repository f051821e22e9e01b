// Stand-in for Forge (stubs/): fired on the mod bus to register entity renderers; not Forge's code.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
    public static final class RegisterRenderers extends EntityRenderersEvent {
        private final Minecraft minecraft;

        public RegisterRenderers(Minecraft minecraft) {
            this.minecraft = minecraft;
        }

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            // Builds the renderer at once with a blank context; Forge stores the provider for
            // later.
            minecraft.renderers.put(type, provider.create(new EntityRendererProvider.Context()));
        }
    }
}
