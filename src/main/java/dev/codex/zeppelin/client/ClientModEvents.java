/*
 * Sets up client-only pieces on the mod event bus, and only on the physical client. A resource
 * reload listener clears CraftRenderer's cache, the craft entity type gets CraftRenderer as its
 * renderer, and nine numpad key mappings are registered. The mappings are public static fields, so
 * other client code can poll them once they are registered.
 */
package dev.codex.zeppelin.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.codex.zeppelin.ZeppelinMod;
import dev.codex.zeppelin.registry.ModEntities;

import net.minecraft.client.KeyMapping;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = ZeppelinMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
    /**
     * One category translation key groups all nine mappings in the controls screen.
     */
    public static final String CATEGORY = "key.categories.zeppelin";
    /**
     * Defaults are keypad keys, and players can rebind them, so code should read the mapping and
     * not the raw key code.
     */
    public static final KeyMapping NUMPAD_FORWARD = key("key.zeppelin.numpad_forward", GLFW.GLFW_KEY_KP_8);
    public static final KeyMapping NUMPAD_BACKWARD = key("key.zeppelin.numpad_backward", GLFW.GLFW_KEY_KP_2);
    public static final KeyMapping NUMPAD_LEFT = key("key.zeppelin.numpad_left", GLFW.GLFW_KEY_KP_4);
    public static final KeyMapping NUMPAD_RIGHT = key("key.zeppelin.numpad_right", GLFW.GLFW_KEY_KP_6);
    public static final KeyMapping NUMPAD_ASCEND = key("key.zeppelin.numpad_ascend", GLFW.GLFW_KEY_KP_ADD);
    public static final KeyMapping NUMPAD_DESCEND = key("key.zeppelin.numpad_descend", GLFW.GLFW_KEY_KP_SUBTRACT);
    public static final KeyMapping NUMPAD_STOP = key("key.zeppelin.numpad_stop", GLFW.GLFW_KEY_KP_5);
    public static final KeyMapping NUMPAD_ALIGN = key("key.zeppelin.numpad_align", GLFW.GLFW_KEY_KP_MULTIPLY);
    public static final KeyMapping NUMPAD_REJOIN = key("key.zeppelin.numpad_rejoin", GLFW.GLFW_KEY_KP_0);

    @SubscribeEvent
    public static void registerReloadListeners(RegisterClientReloadListenersEvent event) {
        // Every client resource reload empties the renderer cache, so nothing cached before the
        // reload is reused after it.
        event.registerReloadListener((ResourceManagerReloadListener) manager -> CraftRenderer.clearCache());
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference is the renderer factory and is called with the renderer
        // context.
        event.registerEntityRenderer(ModEntities.CRAFT.get(), CraftRenderer::new);
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // A mapping built above but not registered here would not show in the controls screen or
        // receive key input.
        event.register(NUMPAD_FORWARD);
        event.register(NUMPAD_BACKWARD);
        event.register(NUMPAD_LEFT);
        event.register(NUMPAD_RIGHT);
        event.register(NUMPAD_ASCEND);
        event.register(NUMPAD_DESCEND);
        event.register(NUMPAD_STOP);
        event.register(NUMPAD_ALIGN);
        event.register(NUMPAD_REJOIN);
    }

    /**
     * IN_GAME means the binding is active only while no screen is open. KEYSYM means keyCode is
     * read as a GLFW key code.
     */
    private static KeyMapping key(String name, int keyCode) {
        return new KeyMapping(name, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, keyCode, CATEGORY);
    }

    private ClientModEvents() {
    }
}
