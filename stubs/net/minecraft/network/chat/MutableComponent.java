// Stand-in for Minecraft (stubs/): a component with a style and appended siblings; not the game's code.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:([1-9])\\$)?s|%%");
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    /** A literal when args is null, otherwise a translation key with its arguments. */
    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String literal) { return append(Component.m_237113_(literal)); }

    /**
     * Any format becomes the colour here, bold and italic too, while the game sets those as their
     * own flags and keeps the colour.
     */
    public MutableComponent m_130940_(ChatFormatting format) { return m_130948_(style.withColor(format)); }

    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public Style m_7383_() { return style; }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(args == null ? text : translate());
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    /** %s takes the next argument, %1$s..%9$s a numbered one; a missing argument leaves the marker. */
    private String translate() {
        Matcher m = ARGUMENT.matcher(Language.getOrDefault(text));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement = "%";
            if (!m.group().equals("%%")) {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // A missing argument keeps only its marker here, while the game shows the whole
                // translated text without formatting.
                replacement = index < args.length ? argument(args[index]) : m.group();
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        return m.appendTail(out).toString();
    }

    private static String argument(Object arg) {
        return arg instanceof Component c ? c.getString() : String.valueOf(arg);
    }

    @Override
    public String toString() { return getString(); }
}
