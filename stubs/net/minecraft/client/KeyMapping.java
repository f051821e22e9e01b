// Stand-in for Minecraft (stubs/): a key binding that is held down or clicked; not the game's code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final String name;
    private final KeyConflictContext conflictContext;
    private final int keyCode;
    private final String category;
    private boolean down;
    private int clickCount;

    /**
     * The input type is ignored here, unlike Forge's KeyMapping, which combines it with the key
     * code to pick the bound key.
     */
    public KeyMapping(String name, KeyConflictContext conflictContext, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.conflictContext = conflictContext;
        this.keyCode = keyCode;
        this.category = category;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    /** A press of the key, taken once by consumeClick. */
    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public Component getTranslatedKeyMessage() {
        // Only keypad codes get a proper name here, unlike the game, which names any key.
        return Component.literal(InputConstants.keyName(keyCode));
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public KeyConflictContext getKeyConflictContext() {
        return conflictContext;
    }
}
