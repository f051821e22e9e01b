/*
 * Holds block tag keys in the "zeppelin" namespace; the keys only name the tags, while which
 * blocks belong to each comes from data packs.
 */
package dev.codex.zeppelin.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class ModTags {
    private ModTags() {
    }

    public static final class Blocks {
        public static final TagKey<Block> DISALLOWED = create("disallowed_craft_blocks");
        public static final TagKey<Block> NO_FOLLOW = create("no_follow_craft_blocks");

        private Blocks() {
        }

        /**
         * Builds a key in the block registry whose path is the given name, so DISALLOWED resolves
         * to zeppelin:disallowed_craft_blocks.
         */
        private static TagKey<Block> create(String name) {
            return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("zeppelin", name));
        }
    }
}
