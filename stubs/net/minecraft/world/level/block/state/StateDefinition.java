// Stand-in for Minecraft (stubs/): every state of one block, one for each combination of property values; not the game's code.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final List<Property<?>> properties;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

    private StateDefinition(O owner, List<Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
        this.properties = properties;
        List<Map<Property<?>, Comparable<?>>> combinations = List.of(Map.of());
        for (Property<?> property : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combination : combinations) {
                for (Comparable<?> value : property.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(combination);
                    values.put(property, value);
                    next.add(values);
                }
            }
            combinations = next;
        }
        combinations.forEach(values -> states.put(values, factory.apply(owner, values)));
    }

    public S m_61090_() {
        return states.values().iterator().next();
    }

    public Property<?> m_61081_(String name) {
        return properties.stream().filter(property -> property.m_61708_().equals(name)).findFirst().orElse(null);
    }

    S with(Map<Property<?>, Comparable<?>> values) {
        S state = states.get(values);
        // One message covers both an unknown property and a value it does not allow, where the
        // game throws a separate message for each.
        if (state == null) throw new IllegalArgumentException("No state with " + values);
        return state;
    }

    public static final class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * Adds without the game's checks, which reject bad names, a name used twice, and
         * properties with fewer than two values.
         */
        public Builder<O, S> m_61104_(Property<?>... added) {
            properties.addAll(Arrays.asList(added));
            return this;
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            return new StateDefinition<>(owner, List.copyOf(properties), factory);
        }
    }
}
