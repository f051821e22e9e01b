// Stand-in for Minecraft (stubs/): packet reading/writing over a netty buffer; not the game's code.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.IntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/**
 * Wraps a netty ByteBuf instead of extending it as the game's class does, so only the methods
 * below exist.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    /** Seven bits per byte, low bits first; the top bit marks that more bytes follow. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too long");
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        source.writeLong(pos.m_121878_());
        return this;
    }

    public BlockPos m_130135_() { return BlockPos.m_122022_(source.readLong()); }

    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }

    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }

    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        // The game throws EncoderException here, and also checks the UTF-8 byte count against
        // three times the limit.
        if (text.length() > maxLength)
            throw new IllegalArgumentException("String too long (" + text.length() + " > " + maxLength + ")");
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String m_130136_(int maxLength) {
        int bytes = m_130242_();
        // These failures are IllegalStateException here, where the game reports them as
        // DecoderException.
        if (bytes < 0 || bytes > maxLength * 3) throw new IllegalStateException("Bad string length " + bytes);
        String text = source.readCharSequence(bytes, StandardCharsets.UTF_8).toString();
        if (text.length() > maxLength)
            throw new IllegalStateException("String too long (" + text.length() + " > " + maxLength + ")");
        return text;
    }

    /** A 0 byte for null, otherwise 10 and the compound's own encoding. */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        try {
            DataOutput out = new ByteBufOutputStream(source);
            out.writeByte(tag == null ? 0 : 10);
            if (tag != null) tag.write(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /**
     * Reads with no byte quota, unlike the game, which limits how much a received compound may
     * take.
     */
    public CompoundTag m_130260_() {
        try {
            DataInput in = new ByteBufInputStream(source);
            byte type = in.readByte();
            if (type == 0) return null;
            if (type != 10) throw new IllegalStateException("Not a compound tag: " + type);
            return (CompoundTag) net.minecraft.nbt.Tag.read(type, in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130072_(id.toString(), 32767); }

    public ResourceLocation m_130281_() { return new ResourceLocation(m_130136_(32767)); }

    public <T> void m_236828_(Collection<T> values, BiConsumer<FriendlyByteBuf, T> writer) {
        m_130130_(values.size());
        for (T value : values) writer.accept(this, value);
    }

    public <T, C extends Collection<T>> C m_236838_(IntFunction<C> factory, Function<FriendlyByteBuf, T> reader) {
        int size = m_130242_();
        C values = factory.apply(size);
        for (int i = 0; i < size; i++) values.add(reader.apply(this));
        return values;
    }

    /** Wraps a collection factory so that a size above max fails instead of being read. */
    public static <T> IntFunction<T> m_182695_(IntFunction<T> factory, int max) {
        return size -> {
            if (size > max) throw new IllegalStateException("Size " + size + " is larger than " + max);
            return factory.apply(size);
        };
    }

    public FriendlyByteBuf writeDouble(double value) {
        source.writeDouble(value);
        return this;
    }

    public double readDouble() { return source.readDouble(); }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() { return source.readBoolean(); }
}
