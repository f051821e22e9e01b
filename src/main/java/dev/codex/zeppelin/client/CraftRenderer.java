/*
 * Draws a craft entity by rendering each captured block at its offset from the craft, turned by
 * the craft's yaw, along with block entities rebuilt from their saved tags. Per-craft state lives
 * in a static weak map of RenderCache objects. A cache is replaced when the craft hands back a
 * different block list object, and entries for removed crafts or crafts in another level are
 * purged on every draw. Block entities are created lazily for each relative position. Sign text is
 * rewritten at most once per craft tick, with live craft values in place of tokens such as #X# or
 * #H#.
 */
package dev.codex.zeppelin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.codex.zeppelin.config.ZeppelinConfig;
import dev.codex.zeppelin.entity.CapturedBlock;
import dev.codex.zeppelin.entity.CraftEntity;
import dev.codex.zeppelin.registry.ModBlocks;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;

public final class CraftRenderer extends EntityRenderer<CraftEntity> {
    /**
     * Weak keys let a craft that nothing else references lose its cache; the render method also
     * purges removed crafts and crafts in other levels.
     */
    private static final Map<CraftEntity, RenderCache> CACHES = new WeakHashMap<>();

    public static void clearCache() {
        CACHES.clear();
    }

    public CraftRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0;
    }

    /**
     * Every block is drawn inside an outer pose turned by -entityYaw, so relative offsets follow
     * the craft's heading. Each block's own translation is undone before the next block, so
     * offsets never add up.
     */
    @Override
    public void m_7392_(CraftEntity craft, float entityYaw, float partialTicks,
                          PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw));
        CACHES.keySet().removeIf(candidate -> candidate.m_213877_() || candidate.m_9236_() != craft.m_9236_());
        RenderCache cache = CACHES.get(craft);
        // The block list is compared by identity, so a new list from the craft discards every
        // cached block entity.
        if (cache == null || cache.snapshot != craft.getBlocks()) {
            cache = new RenderCache(craft.getBlocks());
            CACHES.put(craft, cache);
        }
        for (CapturedBlock block : craft.getBlocks()) {
            BlockPos relative = block.relativePos();
            poseStack.m_85836_();
            // The craft sits at the controller's x/z centre, so subtracting 0.5 puts a block's
            // corner on the grid: relative (0, 0, 0) spans -0.5 to +0.5 around the entity.
            poseStack.m_85837_(relative.m_123341_() - 0.5, relative.m_123342_(), relative.m_123343_() - 0.5);
            // A compass keeps its world orientation while the craft turns.
            if (block.state().m_60713_(ModBlocks.CRAFT_COMPASS.get())) {
                // Turning about the block's centre by +entityYaw cancels the outer rotation
                // without moving the compass out of its cell.
                poseStack.m_85837_(0.5, 0.0, 0.5);
                poseStack.m_252781_(Axis.f_252436_.m_252977_(entityYaw));
                poseStack.m_85837_(-0.5, 0.0, -0.5);
            }
            // Dynamic lighting samples each block's rounded world cell, so light changes as the
            // craft moves; otherwise every block uses packedLight.
            int blockLight = ZeppelinConfig.DYNAMIC_LIGHTING.get()
                    ? LevelRenderer.m_109541_(craft.m_9236_(), worldPosition(craft, relative))
                    : packedLight;
            Minecraft.m_91087_().m_91289_().m_110912_(
                    block.state(), poseStack, buffers, blockLight, OverlayTexture.f_118083_);
            renderBlockEntity(craft, block, cache, partialTicks, poseStack, buffers);
            poseStack.m_85849_();
        }
        poseStack.m_85849_();
        super.m_7392_(craft, entityYaw, partialTicks, poseStack, buffers, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(CraftEntity entity) {
        return TextureAtlas.f_118259_;
    }

    /**
     * Distances are compared squared: with renderDistance 128 a craft is drawn only within a
     * squared distance of 16384, and the usual frustum test must pass too.
     */
    @Override
    public boolean m_5523_(CraftEntity craft, Frustum frustum, double camX, double camY, double camZ) {
        double maxDistance = ZeppelinConfig.RENDER_DISTANCE.get();
        return craft.m_20275_(camX, camY, camZ) <= maxDistance * maxDistance
                && super.m_5523_(craft, frustum, camX, camY, camZ);
    }

    /**
     * Nothing is drawn for a block without a saved tag or whose block is not an EntityBlock. A
     * null from the block's factory leaves nothing cached, so creation is tried again on the next
     * frame.
     */
    private static void renderBlockEntity(
            CraftEntity craft, CapturedBlock captured, RenderCache cache, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffers) {
        if (captured.blockEntityTag() == null
                || !(captured.state().m_60734_() instanceof EntityBlock entityBlock)) {
            return;
        }
        // The block entity is created at the block's current world position.
        BlockPos worldPosition = worldPosition(craft, captured.relativePos());

        CachedEntity cached = cache.entities.get(captured.relativePos());
        // An entity is tied to the world cell it was created at, so once the craft moves or turns
        // far enough to change that cell, a fresh entity is built from the saved tag.
        if (cached == null || !cached.entity.m_58899_().equals(worldPosition)) {
            BlockEntity created = entityBlock.m_142194_(worldPosition, captured.state());
            if (created == null) {
                return;
            }
            created.m_142339_(craft.m_9236_());
            created.m_142466_(captured.blockEntityTag().m_6426_());
            cached = new CachedEntity(created);
            cache.entities.put(captured.relativePos(), cached);
        }

        BlockEntity blockEntity = cached.entity;
        // Cached entities are reused across frames; sign text is refreshed
        // once per tick with the craft's current values.
        if (blockEntity instanceof SignBlockEntity sign
                && cached.signTick != craft.f_19797_) {
            // Replacement always starts from the front and back text kept when the entity was
            // built, which still hold the tokens; the sign's current text already has them
            // replaced.
            sign.m_276956_(replaceSignText(cached.front, craft), true);
            sign.m_276956_(replaceSignText(cached.back, craft), false);
            cached.signTick = craft.f_19797_;
        }
        Minecraft.m_91087_().m_167982_().m_112267_(
                blockEntity, partialTicks, poseStack, buffers);
    }

    private static BlockPos worldPosition(CraftEntity craft, BlockPos relative) {
        // Rotates the offset by the craft's yaw. At yaw 90, relative (1, 0, 0) gives cos 0 and sin
        // 1, so it lands one block along +z. The cell is the one that holds the block's centre.
        double radians = Math.toRadians(craft.m_146908_());
        double cosine = Math.cos(radians);
        double sine = Math.sin(radians);
        double rotatedX = relative.m_123341_() * cosine - relative.m_123343_() * sine;
        double rotatedZ = relative.m_123341_() * sine + relative.m_123343_() * cosine;
        return BlockPos.m_274561_(
                craft.m_20185_() + rotatedX,
                craft.m_20186_() + relative.m_123342_() + 0.5,
                craft.m_20189_() + rotatedZ);
    }

    private static final class RenderCache {
        final List<CapturedBlock> snapshot;
        final Map<BlockPos, CachedEntity> entities = new HashMap<>();

        RenderCache(List<CapturedBlock> snapshot) {
            this.snapshot = snapshot;
        }
    }

    /**
     * front and back are null unless the entity is a sign; signTick starts at Integer.MIN_VALUE,
     * so the first draw always writes sign text.
     */
    private static final class CachedEntity {
        final BlockEntity entity;
        final SignText front;
        final SignText back;
        int signTick = Integer.MIN_VALUE;

        CachedEntity(BlockEntity entity) {
            this.entity = entity;
            this.front = entity instanceof SignBlockEntity sign ? sign.m_277142_() : null;
            this.back = entity instanceof SignBlockEntity sign ? sign.m_277159_() : null;
        }
    }

    /**
     * Rewrites all four lines of one side. Each line is flattened to a plain string and its tokens
     * replaced, then rebuilt as a literal that takes its style from the original line.
     */
    private static SignText replaceSignText(SignText text, CraftEntity craft) {
        SignText result = text;
        for (int line = 0; line < 4; line++) {
            Component original = text.m_277138_(line, false);
            String replaced = replaceTokens(original.getString(), craft);
            result = result.m_276913_(
                    line, Component.m_237113_(replaced).m_130948_(original.m_7383_()));
        }
        return result;
    }

    /**
     * The heading is rounded and wrapped into 0..359, so -90.4 gives 270 and 360 gives 0.
     * Horizontal speed is scaled by 20, so 0.5 prints "10". %2.0f and %2d pad single digits to two
     * characters. Locale.ROOT keeps '.' as the decimal mark.
     */
    private static String replaceTokens(String value, CraftEntity craft) {
        int heading = Math.floorMod(Math.round(craft.getHeading()), 360);
        return value
                .replace("#X#", String.format(Locale.ROOT, "%.2f", craft.m_20185_()))
                .replace("#Y#", String.format(Locale.ROOT, "%.2f", craft.m_20186_()))
                .replace("#Z#", String.format(Locale.ROOT, "%.2f", craft.m_20189_()))
                .replace("#S#", String.format(Locale.ROOT, "%2.0f", craft.getHorizontalSpeed() * 20))
                .replace("#A#", String.format(Locale.ROOT, "%2.0f", craft.getVerticalSpeed() * 100))
                .replace("#R#", String.format(Locale.ROOT, "%2.0f", craft.getRotationRate() * 10))
                .replace("#H#", String.format(Locale.ROOT, "%2d", heading))
                .replace("#C#", String.format(Locale.ROOT, "%2d", craft.m_19879_()));
    }
}
