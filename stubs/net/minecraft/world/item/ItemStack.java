// Stand-in for Minecraft (stubs/): an item with its tag; not the game's code.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

/**
 * Empty here means only a null item. The game also counts air and a count of zero.
 */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);
    private final Item item;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean m_41619_() {
        return item == null;
    }

    public boolean isEmpty() {
        return m_41619_();
    }

    public Item m_41720_() {
        return item;
    }

    public boolean m_150930_(Item other) {
        return item == other;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
}
