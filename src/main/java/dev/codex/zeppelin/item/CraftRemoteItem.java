/*
 * Defines an item that stores the UUID of one craft in its stack tag and reports that link to the
 * player. link writes the UUID and the craft's mode name. linkedCraft reads the UUID back or
 * returns empty, and heldRemote picks the stack in the player's hands that CraftControlPacket uses
 * to find the linked craft. Using the item sends a linked or unlinked status message only when the
 * level's f_46443_ flag is false, and the tooltip shows the same state.
 */
package dev.codex.zeppelin.item;

import dev.codex.zeppelin.entity.CraftEntity;
import dev.codex.zeppelin.registry.ModItems;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class CraftRemoteItem extends Item {
    private static final String LINKED_CRAFT = "LinkedCraft";

    public CraftRemoteItem(Properties properties) {
        super(properties);
    }

    public static void link(ItemStack stack, CraftEntity craft) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128362_(LINKED_CRAFT, craft.m_20148_());
        // The mode name is stored next to the UUID, but linkedCraft reads only the UUID.
        tag.m_128359_("LinkedMode", craft.getMode().name());
    }

    public static Optional<UUID> linkedCraft(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag, or whose tag fails the m_128403_ check for the key, counts as
        // unlinked.
        return tag == null || !tag.m_128403_(LINKED_CRAFT) ? Optional.empty() : Optional.of(tag.m_128342_(LINKED_CRAFT));
    }

    public static ItemStack heldRemote(Player player) {
        ItemStack mainHand = player.m_21205_();
        // The main hand is checked first, so with remotes in both hands the main-hand one wins.
        // With neither, the shared empty stack is returned rather than null, and callers test for
        // empty.
        if (mainHand.m_150930_(ModItems.CRAFT_REMOTE.get())) {
            return mainHand;
        }
        ItemStack offHand = player.m_21206_();
        return offHand.m_150930_(ModItems.CRAFT_REMOTE.get()) ? offHand : ItemStack.f_41583_;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The message is built and sent only when f_46443_ is false, so one use produces a single
        // message.
        if (!level.f_46443_) {
            Component message = linkedCraft(stack)
                    .map(uuid -> Component.m_237110_("message.zeppelin.remote_linked", uuid.toString()))
                    .orElseGet(() -> Component.m_237115_("message.zeppelin.remote_unlinked"));
            player.m_5661_(message, true);
        }
        // The same flag is passed to the result holder, so the reported outcome depends on the
        // side.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        linkedCraft(stack).ifPresentOrElse(
                uuid -> tooltip.add(Component.m_237110_("tooltip.zeppelin.remote_linked", uuid.toString())
                        .m_130940_(ChatFormatting.AQUA)),
                () -> tooltip.add(Component.m_237115_("tooltip.zeppelin.remote_unlinked").m_130940_(ChatFormatting.GRAY)));
    }
}
