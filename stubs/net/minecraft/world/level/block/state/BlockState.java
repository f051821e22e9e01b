// Stand-in for Minecraft (stubs/): one state of a block, with its property values; not the game's code.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return tag.ids().contains(ForgeRegistries.BLOCKS.getKey(block));
    }

    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    /**
     * True only for air here, whereas in the game any state whose block is marked replaceable
     * counts.
     */
    public boolean m_247087_() {
        return m_60795_();
    }

    public boolean m_155947_() {
        return block instanceof EntityBlock;
    }

    /**
     * A full cube or nothing, by the collision flag alone; the game uses each block's own
     * collision shape.
     */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return ((BlockBehaviour) block).hasCollision ? Shapes.block() : Shapes.empty();
    }

    public BlockState m_60717_(Rotation rotation) {
        return block.rotate(this, rotation);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return block.m_49965_().with(changed);
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException(property.m_61708_() + " is not a property of " + block);
        return property.getValueClass().cast(values.get(property));
    }

    public Collection<Property<?>> m_61147_() {
        return values.keySet();
    }

    @Override
    public String toString() {
        return ForgeRegistries.BLOCKS.getKey(block) + (values.isEmpty() ? "" : values.toString());
    }
}
