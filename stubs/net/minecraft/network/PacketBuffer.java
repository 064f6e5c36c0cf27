// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * A packet's bytes, written at the writer index and read at the reader index (big-endian).
 * Strings and enums are prefixed by a VarInt as on the wire.
 */
public class PacketBuffer {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    /**
     * Unlike the host class, which wraps a Netty ByteBuf passed to its constructor, this one takes
     * no argument and keeps its own array, doubling it as writes fill it.
     */
    public PacketBuffer() {}

    public int readableBytes() { return writerIndex - readerIndex; }

    public PacketBuffer writeByte(int b) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + 1 exceeds writerIndex(" + writerIndex + ")");
        return bytes[readerIndex++];
    }

    public PacketBuffer writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }

    public boolean readBoolean() { return readByte() != 0; }

    public PacketBuffer writeInt(int v) {
        for (int shift = 24; shift >= 0; shift -= 8) writeByte(v >>> shift);
        return this;
    }

    public int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 0xFF;
        return v;
    }

    public PacketBuffer writeLong(long v) {
        writeInt((int) (v >>> 32));
        return writeInt((int) v);
    }

    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }

    public PacketBuffer writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }

    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    public PacketBuffer writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }

    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    /** writeVarInt: 7 bits per byte, high bit set while more follow */
    public PacketBuffer func_150787_b(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        return writeByte(v);
    }

    /** readVarInt */
    public int func_150792_a() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    /** writeString: UTF-8 with a VarInt length prefix, at most 32767 chars */
    public PacketBuffer func_180714_a(String s) {
        byte[] utf8 = s.getBytes(StandardCharsets.UTF_8);
        // This throws IllegalArgumentException where the host throws Netty's EncoderException, so
        // a caller catching only that type will not catch it here.
        if (utf8.length > 32767) throw new IllegalArgumentException("String too big (was " + utf8.length + " bytes encoded, max 32767)");
        func_150787_b(utf8.length);
        for (byte b : utf8) writeByte(b);
        return this;
    }

    /** readString with a maximum length in chars */
    public String func_150789_c(int maxLength) {
        int len = func_150792_a();
        // Length checks throw IllegalStateException here, where the host throws Netty's
        // DecoderException.
        if (len > maxLength * 4) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + len + " > " + maxLength * 4 + ")");
        if (len < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        if (len > readableBytes()) throw new IndexOutOfBoundsException("String of " + len + " bytes exceeds the " + readableBytes() + " readable bytes");
        String s = new String(bytes, readerIndex, len, StandardCharsets.UTF_8);
        readerIndex += len;
        if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    /** readString (at most 32767 chars) */
    public String func_218666_n() { return func_150789_c(32767); }

    /** writeUniqueId */
    public PacketBuffer func_179252_a(UUID id) {
        writeLong(id.getMostSignificantBits());
        return writeLong(id.getLeastSignificantBits());
    }

    /** readUniqueId */
    public UUID func_179253_g() { return new UUID(readLong(), readLong()); }

    /** writeEnumValue: the ordinal as a VarInt */
    public PacketBuffer func_179249_a(Enum<?> value) { return func_150787_b(value.ordinal()); }

    /** readEnumValue */
    public <T extends Enum<T>> T func_179257_a(Class<T> type) { return type.getEnumConstants()[func_150792_a()]; }
}
