// Stand-in for Minecraft (stubs/): a sign's two sides of text, saved as plain strings; not the game's code.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();
    private SignText backText = new SignText();

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super("minecraft:sign", pos, state);
    }

    public SignText m_277142_() {
        return frontText;
    }

    public SignText m_277159_() {
        return backText;
    }

    /**
     * Always returns true and marks nothing for update, whereas the game returns false when the
     * given text is already that side's.
     */
    public boolean m_276956_(SignText text, boolean front) {
        if (front) frontText = text;
        else backText = text;
        return true;
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        // Saves only the four lines as plain strings; the game's format also stores colour and
        // glow and keeps lines as component JSON.
        tag.m_128365_("front_text", save(frontText));
        tag.m_128365_("back_text", save(backText));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        frontText = load(tag.m_128437_("front_text", 8));
        backText = load(tag.m_128437_("back_text", 8));
    }

    private static ListTag save(SignText text) {
        ListTag lines = new ListTag();
        for (int line = 0; line < 4; line++) lines.add(new StringTag(text.m_277138_(line, false).getString()));
        return lines;
    }

    private static SignText load(ListTag lines) {
        SignText text = new SignText();
        for (int line = 0; line < Math.min(4, lines.size()); line++) text = text.m_276913_(line, Component.literal(((StringTag) lines.get(line)).value()));
        return text;
    }
}
