// Stand-in for Minecraft (stubs/): a named block state property with its possible values; not the game's code.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;
    private final List<T> values;

    protected Property(String name, Class<T> valueClass, List<T> values) {
        this.name = name;
        this.valueClass = valueClass;
        this.values = values;
    }

    public String m_61708_() {
        return name;
    }

    public Class<T> getValueClass() {
        return valueClass;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    public abstract String m_6940_(T value);

    public Optional<T> m_6215_(String valueName) {
        return values.stream().filter(value -> m_6940_(value).equals(valueName)).findFirst();
    }

    @Override
    public String toString() {
        // Gives only the name, whereas the game's text also lists the value class and values.
        return name;
    }
}
