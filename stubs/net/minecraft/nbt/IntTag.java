// Stand-in for Minecraft (stubs/): an int tag; not the game's code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntTag(int value) implements Tag {
    public byte getId() { return 3; }
    public IntTag m_6426_() { return this; }
    public void write(DataOutput out) throws IOException { out.writeInt(value); }
    @Override public String toString() { return String.valueOf(value); }
}
