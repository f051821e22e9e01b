// Stand-in for Minecraft (stubs/): a long tag; not the game's code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record LongTag(long value) implements Tag {
    public byte getId() { return 4; }
    public LongTag m_6426_() { return this; }
    public void write(DataOutput out) throws IOException { out.writeLong(value); }
    @Override public String toString() { return value + "L"; }
}
