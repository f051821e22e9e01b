// The host's part, played on the stand-in (stubs/): loads the mod and prints what it registered.
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import net.minecraft.client.Minecraft;

public final class ZeppelinExample {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT);
        System.out.println("Blocks: " + ForgeRegistries.BLOCKS.getKeys());
        System.out.println("Items: " + ForgeRegistries.ITEMS.getKeys());
        System.out.println("Entity types: " + ForgeRegistries.ENTITY_TYPES.getKeys());
        for (var tab : ModLoader.TAB_CONTENTS.entrySet()) {
            System.out.println("Tab " + tab.getKey().location() + ": " + tab.getValue().stream()
                    .map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_())).toList());
        }
        System.out.println("Keys: " + Minecraft.getInstance().options.keyMappings.stream()
                .map(key -> key.getName() + "=" + key.getTranslatedKeyMessage().getString()).toList());
        System.out.println("Renderers: " + Minecraft.getInstance().renderers.keySet());
    }
}
