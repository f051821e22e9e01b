// Stand-in for Minecraft (stubs/): a piece of chat text, literal or translated; not the game's code.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    Style m_7383_();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }
    static MutableComponent literal(String text) { return m_237113_(text); }
    static MutableComponent empty() { return m_237113_(""); }
    static MutableComponent m_237115_(String key) { return m_237110_(key); }
    static MutableComponent translatable(String key) { return m_237115_(key); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, args); }
    static MutableComponent translatable(String key, Object... args) { return m_237110_(key, args); }
}
