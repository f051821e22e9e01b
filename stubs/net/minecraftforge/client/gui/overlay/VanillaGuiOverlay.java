// Stand-in for Forge (stubs/): the vanilla overlays the stand-in renders; not Forge's code.
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR;

    public ResourceLocation id() {
        return new ResourceLocation("minecraft", name().toLowerCase(Locale.ROOT));
    }

    public NamedGuiOverlay type() {
        return new NamedGuiOverlay(id());
    }
}
