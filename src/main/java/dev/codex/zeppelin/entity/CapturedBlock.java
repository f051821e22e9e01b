/*
 * Records one block of a captured structure as a position, a block state and optional block-entity
 * data, and converts it to and from a CompoundTag. capture builds the record from a source and an
 * origin position. save writes the position, a state tag from saveState and any block-entity tag,
 * and load reads them back through loadState. States are stored as a registry name plus one string
 * per property, so loading rebuilds them on top of the block's default state and skips names or
 * values it cannot use.
 */
package dev.codex.zeppelin.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public record CapturedBlock(BlockPos relativePos, BlockState state, @Nullable CompoundTag blockEntityTag) {
    public static CapturedBlock capture(BlockPos origin, BlockPos source, BlockState state, @Nullable BlockEntity blockEntity) {
        // A null block entity leaves blockEntityTag null.
        CompoundTag tag = blockEntity == null ? null : blockEntity.m_187480_();
        return new CapturedBlock(source.m_121996_(origin), state, tag);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("RelativePos", relativePos.m_121878_());
        tag.m_128365_("State", saveState(state));
        // The BlockEntity key is written only when there is data, so load's check for that key
        // decides between a null and a non-null tag.
        if (blockEntityTag != null) {
            tag.m_128365_("BlockEntity", blockEntityTag.m_6426_());
        }
        return tag;
    }

    public static CapturedBlock load(CompoundTag tag) {
        BlockPos pos = BlockPos.m_122022_(tag.m_128454_("RelativePos"));
        BlockState state = loadState(tag.m_128469_("State"));
        // Only an entry of type 10 under BlockEntity is read, so a record saved without
        // block-entity data loads with a null tag.
        CompoundTag blockEntity = tag.m_128425_("BlockEntity", 10) ? tag.m_128469_("BlockEntity").m_6426_() : null;
        return new CapturedBlock(pos, state, blockEntity);
    }

    private static CompoundTag saveState(BlockState state) {
        CompoundTag tag = new CompoundTag();
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        // A block with no registry key is saved under the name minecraft:air, so on load it comes
        // back as air.
        tag.m_128359_("Name", id == null ? "minecraft:air" : id.toString());
        CompoundTag properties = new CompoundTag();
        for (Property<?> property : state.m_61147_()) {
            properties.m_128359_(property.m_61708_(), valueName(state, property));
        }
        tag.m_128365_("Properties", properties);
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String valueName(BlockState state, Property property) {
        return property.m_6940_(state.m_61143_(property));
    }

    private static BlockState loadState(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Name"));
        Block block = id == null ? null : ForgeRegistries.BLOCKS.getValue(id);
        // A name that does not parse, or that is missing from the registry, also falls back to the
        // air entry.
        if (block == null) {
            block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "air"));
        }
        BlockState state = block.m_49966_();
        CompoundTag properties = tag.m_128469_("Properties");
        // Each stored key is looked up on the loaded block. Keys the block does not define are
        // skipped, and the rest are applied one at a time on top of the default state.
        for (String key : properties.m_128431_()) {
            Property<?> property = block.m_49965_().m_61081_(key);
            if (property != null) {
                state = setProperty(state, property, properties.m_128461_(key));
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState setProperty(BlockState state, Property<T> property, String value) {
        // A value string the property cannot parse leaves the state unchanged, so that property
        // keeps its default while the other properties still apply.
        return property.m_6215_(value).map(result -> state.m_61124_(property, result)).orElse(state);
    }
}
