/*
 * Pairs a byte payload with a flag saying whether its body was gzip-compressed. LetterCodec.decode
 * uses the flag to decide whether to decompress.
 */
package net.elmetec;

/**
 * 数据包
 */
public final class Packet {

    public final boolean compressed;
    public final byte[] data;

    public Packet(boolean compressed, byte[] data) {
        this.compressed = compressed;
        this.data = data;
    }

    /**
     * 保存的是压缩后的数据，还是原始数据.
     */
    public boolean isCompressed() {
        return compressed;
    }

    /**
     * {@link Packet} 中保存的数据
     */
    public byte[] getData() {
        return data;
    }

}
