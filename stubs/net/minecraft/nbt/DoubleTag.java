// Stand-in for Minecraft (stubs/): a double tag; not the game's code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record DoubleTag(double value) implements Tag {
    public byte getId() { return 6; }
    public DoubleTag m_6426_() { return this; }
    public void write(DataOutput out) throws IOException { out.writeDouble(value); }
    @Override public String toString() { return value + "d"; }
}
