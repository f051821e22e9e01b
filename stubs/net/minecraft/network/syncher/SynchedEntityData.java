// Stand-in for Minecraft (stubs/): an entity's synced values; changed ones are copied to its client copy; not the game's code.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Map<Integer, Object> values = new HashMap<>();
    private final Set<Integer> changed = new HashSet<>();

    public static <T> EntityDataAccessor<T> m_135353_(Class<?> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        values.put(accessor.id(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        return (T) values.get(accessor.id());
    }

    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        if (!value.equals(values.put(accessor.id(), value))) changed.add(accessor.id());
    }

    /** Copies the values set since the last copy. */
    public void copyChangesTo(SynchedEntityData copy) {
        changed.forEach(id -> copy.values.put(id, values.get(id)));
        changed.clear();
    }
}
