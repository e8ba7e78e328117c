// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a growable byte buffer packets are written to and read from.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private ByteBuffer forWrite(int size) {
        if (writerIndex + size > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + size));
        }
        ByteBuffer b = ByteBuffer.wrap(data, writerIndex, size);
        writerIndex += size;
        return b;
    }

    private ByteBuffer forRead(int size) {
        if (readerIndex + size > writerIndex) {
            throw new IndexOutOfBoundsException("Read of " + size + " bytes past the end of the buffer");
        }
        ByteBuffer b = ByteBuffer.wrap(data, readerIndex, size);
        readerIndex += size;
        return b;
    }

    public FriendlyByteBuf writeInt(int value) {
        forWrite(4).putInt(value);
        return this;
    }

    public int readInt() {
        return forRead(4).getInt();
    }

    public FriendlyByteBuf writeFloat(float value) {
        forWrite(4).putFloat(value);
        return this;
    }

    public float readFloat() {
        return forRead(4).getFloat();
    }

    public FriendlyByteBuf m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The length is a fixed 4-byte int and no maximum is checked; Minecraft's writeUtf writes
        // a VarInt length and throws past 32767 characters.
        writeInt(bytes.length);
        forWrite(bytes.length).put(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        int length = readInt();
        byte[] bytes = new byte[length];
        forRead(length).get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
