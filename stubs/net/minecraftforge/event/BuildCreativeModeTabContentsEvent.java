// Stand-in for Forge (stubs/): fired on the mod bus once for each creative tab; not Forge's code.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public final class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    /**
     * Stacks go into one list here, without the parent and search tab split that Forge makes.
     */
    public void accept(Supplier<? extends Item> item) {
        entries.add(new ItemStack(item.get()));
    }

    public List<ItemStack> getEntries() {
        return entries;
    }
}
