// Stand-in for Minecraft (stubs/): a player with two hands, a sneak key and the messages shown to it; not the game's code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** Main hand, then off hand. */
    private final ItemStack[] hands;
    /** What displayClientMessage showed, oldest first, kept so that it can be read. */
    public final List<Component> messages;
    private boolean shiftKeyDown;

    private Player(Level level, ItemStack[] hands, List<Component> messages) {
        super(EntityType.PLAYER, level);
        this.hands = hands;
        this.messages = messages;
    }

    protected Player(Level level) {
        this(level, new ItemStack[] {ItemStack.f_41583_, ItemStack.f_41583_}, new ArrayList<>());
    }

    /** A player that shares the hands and messages of the one it mirrors. */
    protected Player(Level level, Player mirrored) {
        this(level, mirrored.hands, mirrored.messages);
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }
}
