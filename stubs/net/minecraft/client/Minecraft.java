// Stand-in for Minecraft (stubs/): the client, which joins the server's level, ticks, and renders frames into recorders; not the game's code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public LocalPlayer player;
    public ClientLevel f_91073_;
    public ClientLevel level;
    public Screen screen;
    public boolean windowActive = true;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private final Window window = new Window();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderer = new BlockEntityRenderDispatcher();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public boolean isWindowActive() {
        return windowActive;
    }

    public Window getWindow() {
        return window;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderer;
    }

    /** Leaves any level, then plays the server player in a client copy of its level. */
    public void join(ServerLevel serverLevel, ServerPlayer serverPlayer) {
        leave();
        ClientLevel clientLevel = new ClientLevel(serverLevel);
        LocalPlayer localPlayer = new LocalPlayer(clientLevel, serverPlayer);
        clientLevel.addEntity(localPlayer);
        setLevel(clientLevel, localPlayer);
        serverLevel.connect(clientLevel);
    }

    /** Unloads the client level. */
    public void leave() {
        if (level == null) return;
        ClientLevel old = level;
        setLevel(null, null);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(old));
    }

    private void setLevel(ClientLevel clientLevel, LocalPlayer localPlayer) {
        f_91073_ = level = clientLevel;
        f_91074_ = player = localPlayer;
    }

    /** One client tick: START, the level's tick, END. */
    public void tick() {
        // Only the START and END client tick events and the level tick run here; the game's client
        // tick also drives screens, input, sound and more.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (level != null) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Every listener registered for resource reloads runs. */
    public void reloadResources() {
        ResourceManager manager = new ResourceManager() { };
        reloadListeners.forEach(listener -> ((ResourceManagerReloadListener) listener).onResourceManagerReload(manager));
    }

    /**
     * Renders one frame from the player's eyes into the recorders: each entity through its renderer, the level
     * stage event, then the hotbar overlay event; returns the frame's GUI with the strings drawn.
     */
    @SuppressWarnings("unchecked")
    public GuiGraphics renderFrame(float partialTick) {
        LevelRenderer.BOXES.clear();
        blockRenderer.drawn.clear();
        blockEntityRenderer.drawn.clear();
        GuiGraphics graphics = new GuiGraphics();
        if (level == null || player == null) return graphics;
        // The eye sits a fixed 1.62 above the player's feet whatever the pose, unlike the game's
        // camera, which follows the entity's current eye height.
        Vec3 camera = player.m_20182_().add(0.0D, 1.62D, 0.0D);
        PoseStack pose = new PoseStack();
        for (Entity entity : level.getEntities()) {
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(entity.getType());
            if (renderer == null || !renderer.m_5523_(entity, new Frustum(), camera.x, camera.y, camera.z)) continue;
            pose.pushPose();
            // Offsets use each entity's current position with no interpolation by partialTick,
            // unlike the game's level renderer, which lerps position and yaw between ticks.
            pose.translate(entity.m_20185_() - camera.x, entity.m_20186_() - camera.y, entity.m_20189_() - camera.z);
            renderer.m_7392_(entity, entity.m_146908_(), partialTick, pose, renderBuffers.bufferSource(),
                    LevelRenderer.m_109541_(level, BlockPos.m_274446_(entity.m_20182_())));
            pose.popPose();
        }
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, pose, new Camera(camera)));
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.HOTBAR.type(), graphics));
        return graphics;
    }
}
