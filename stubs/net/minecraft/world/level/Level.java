// Stand-in for Minecraft (stubs/): one dimension with its blocks, block entities, entities and border; not the game's code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            ResourceKey.createRegistryKey(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    public final boolean f_46443_;
    protected final Map<BlockPos, BlockState> blocks;
    protected final Map<BlockPos, BlockEntity> blockEntities;
    protected final WorldBorder border;
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    /** A level of its own, or (for a client) one that shares the blocks and border of the given level. */
    protected Level(boolean clientSide, Level shared) {
        this.f_46443_ = clientSide;
        this.blocks = shared == null ? new HashMap<>() : shared.blocks;
        this.blockEntities = shared == null ? new HashMap<>() : shared.blockEntities;
        this.border = shared == null ? new WorldBorder() : shared.border;
    }

    @Override
    public boolean isClientSide() {
        return f_46443_;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long getGameTime() {
        return m_46467_();
    }

    public ResourceKey<Level> m_46472_() {
        return OVERWORLD;
    }

    public ResourceKey<Level> dimension() {
        return m_46472_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /** Air removes the entry; a block entity is dropped when its block changes and made for a new EntityBlock. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos.m_7949_(), state);
        if (old.m_60734_() != state.m_60734_()) blockEntities.remove(pos);
        if (state.m_60734_() instanceof EntityBlock block && !blockEntities.containsKey(pos)) {
            BlockEntity blockEntity = block.m_142194_(pos, state);
            if (blockEntity != null) {
                blockEntity.m_142339_(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        return true;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void m_46747_(BlockPos pos) {
        blockEntities.remove(pos);
    }

    /** No block of the stand-in reacts to its neighbours. */
    public void m_6289_(BlockPos pos, Block block) {
    }

    public boolean m_46739_(BlockPos pos) {
        return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_()
                && Math.abs(pos.m_123341_()) < 30000000 && Math.abs(pos.m_123343_()) < 30000000;
    }

    /** Chunks are loaded everywhere inside the world border. */
    public boolean m_46805_(BlockPos pos) {
        return border.m_61937_(pos);
    }

    public boolean m_46832_(BlockPos from, BlockPos to) {
        return m_46805_(from) && m_46805_(to);
    }

    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    public WorldBorder m_6857_() {
        return border;
    }

    /** The shapes, moved to their blocks, of every block whose collision shape overlaps the box. */
    public List<VoxelShape> m_186434_(Entity entity, AABB box) {
        List<VoxelShape> shapes = new ArrayList<>();
        for (int x = Mth.m_14107_(box.f_82288_); x <= Mth.m_14107_(box.f_82291_); x++) {
            for (int y = Mth.m_14107_(box.f_82289_); y <= Mth.m_14107_(box.f_82292_); y++) {
                for (int z = Mth.m_14107_(box.f_82290_); z <= Mth.m_14107_(box.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    List<AABB> moved = m_8055_(pos).m_60812_(this, pos).m_83299_().stream()
                            .map(shape -> shape.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()))
                            .filter(shape -> shape.m_82381_(box)).toList();
                    if (!moved.isEmpty()) shapes.add(new VoxelShape(moved));
                }
            }
        }
        return shapes;
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        return entities.stream().filter(entity -> entity != except && entity.m_20191_().m_82381_(box) && predicate.test(entity)).toList();
    }

    public List<? extends Player> m_6907_() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    public Entity m_6815_(int id) {
        return entities.stream().filter(entity -> entity.m_19879_() == id).findFirst().orElse(null);
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    /** Puts the entity in this level and posts its join event. */
    public void addEntity(Entity entity) {
        entities.add(entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity));
    }

    /** Takes a removed entity out of this level and posts its leave event. */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity));
    }

    /** Advances game time and ticks every entity that rides nothing, then places its riders. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_213877_() || entity.m_20159_()) continue;
            entity.m_8119_();
            entity.m_20197_().forEach(entity::positionRider);
        }
    }
}
