// Stand-in for Minecraft (stubs/): an int array tag (UUIDs are four ints); not the game's code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public record IntArrayTag(int[] value) implements Tag {
    public byte getId() { return 11; }
    public IntArrayTag m_6426_() { return new IntArrayTag(value.clone()); }

    public void write(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (int v : value) out.writeInt(v);
    }

    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(value, t.value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    @Override public String toString() { return "[I;" + Arrays.toString(value).substring(1).replace(" ", ""); }
}
