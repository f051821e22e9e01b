// Stand-in for Minecraft (stubs/): a property whose values are directions; not the game's code.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public final class DirectionProperty extends Property<Direction> {
    public DirectionProperty(String name, List<Direction> values) {
        super(name, Direction.class, values);
    }

    @Override
    public String m_6940_(Direction value) {
        return value.m_122433_();
    }
}
