// Stand-in for Minecraft (stubs/): input key kinds and the names of the keypad keys; not the game's code.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {
    }

    /** Keypad keys 320 to 335: digits, then . / * - + and Enter. */
    public static String keyName(int keyCode) {
        return keyCode < 330 ? "Keypad " + (keyCode - 320) : "Keypad " + new String[] {".", "/", "*", "-", "+", "Enter"}[keyCode - 330];
    }

    public enum Type {
        KEYSYM
    }
}
