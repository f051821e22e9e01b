// Stand-in for Forge (stubs/): fired on the mod bus to register resource reload listeners; not Forge's code.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;

public final class RegisterClientReloadListenersEvent extends Event {
    private final Minecraft minecraft;

    public RegisterClientReloadListenersEvent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void registerReloadListener(PreparableReloadListener listener) {
        minecraft.reloadListeners.add(listener);
    }
}
