package net.elmetec;

import com.blankj.utilcode.util.LogUtils;
import app.support.PlayUrlSigner;

import net.crypto.AesCipher;
import net.crypto.GzipCodec;
import net.crypto.RsaCipher;
import net.keys.Keys;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

/**
 * 快件的收发编码
 * <pre>
 * Letter 格式：包头（5） + 包体（I） + 包头（5） + 包体（II）
 * 包头 length(I), 信封长度, 前补零5位
 * 包体（I） 信封原始数据
 * 包头 length(II), 正文长度，前补零5位
 * 包体（II） 正文数据（加密时为加密数据）
 * </pre>
 */
public final class LetterCodec {

    public String key;


    public boolean encrypted;

    /**
     * 快件编码器
     *
     * @param encrypted 是否加密
     */
    public LetterCodec(boolean encrypted) {
        this.encrypted = encrypted;

        // 24位的 Key
        key = PlayUrlSigner.INSTANCE.randomString(24);
    }


    /**
     * 编码快件数据
     *
     * @param letter 要传输的快件
     * @param gzip   是否使用 gzip 压缩
     * @return 待发送正文数据包
     */
    public Packet encode(Letter letter, boolean gzip, String iv) {
        if (letter == null) {
            return null;
        }

        // A null envelope or body throws here. Bytes use the platform default charset.
        byte[] envelope = letter.getEnvelope().getBytes();
        byte[] txBody = letter.getBody().getBytes();

        // GZip 压缩，失败时保留原始数据
        byte[] zipped = txBody;
        boolean compressed = gzip;

        if (gzip) {
            try {
                zipped = GzipCodec.compress(txBody);
            } catch (Exception e) {
                // If compression fails, zipped is still the raw body, so the packet is marked
                // uncompressed.
                compressed = false;
            }
        }

        // 加密正文
        byte[] encrypted = this.encrypted ? aesEncrypt(key, zipped, iv) : zipped;

        // Encrypted packets have three chunks: envelope, RSA-encrypted key, body. Decode reads
        // only two: envelope and body.
        byte[] out =
                this.encrypted ? packChunks(envelope, encryptKey(key, Keys.publicKey), encrypted) : packChunks(envelope, zipped);

        return new Packet(compressed, out);
    }

    /**
     * 解码快件数据
     *
     * @param packet 接收到的正文数据包
     * @param iv     iv
     * @return 正文数据的快件
     */
    public Letter decode(Packet packet, String iv) {
        String rxEnvelope = null;
        String rxBody = null;

        // 拆解收到的数据包
        ByteArrayInputStream bos = null;
        try {
            bos = new ByteArrayInputStream(packet.getData());

            // 读取包头
            byte[] hdr = new byte[5];
            bos.read(hdr);

            // 读包体
            byte[] data = new byte[parseLength(new String(hdr))];
            bos.read(data);
            rxEnvelope = new String(data);

            // 包头
            hdr = new byte[5];
            bos.read(hdr);

            // 读包体
            int len = parseLength(new String(hdr));
            // A zero-length body leaves rxBody null, giving a Letter with only an envelope.
            if (len > 0) {
                data = new byte[len];
                bos.read(data);

                // 解密数据
                if (encrypted) {
                    data = aesDecrypt(key, data, iv);
                }

                // 解压缩数据
                data = packet.isCompressed() ? GzipCodec.decompress(data) : data;
                rxBody = new String(data);
            }
        } catch (Exception e) {
            LogUtils.d(e);
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ignored) {
                }
            }
        }

        // Null only when nothing was read. If the envelope was read but the body failed, the
        // result is a Letter with a null body.
        return rxEnvelope == null && rxBody == null ? null : new Letter(rxEnvelope, rxBody);
    }


    /**
     * 对 Key 进行公钥加密。
     *
     * @return 使用 RSA 进行公钥加密后的 Key
     */
    public static byte[] encryptKey(String data, String key) {
        // data is the text to encrypt, and key is the RSA public key.
        return RsaCipher.encrypt(data, key);
    }

    /**
     * AES 加密。
     *
     * @return AES 加密后的数据
     */
    public static byte[] aesEncrypt(String key, byte[] data, String iv) {
        return AesCipher.encrypt(key, data, iv);
    }

    /**
     * AES 解密。
     *
     * @return AES 解密后的数据
     */
    public static byte[] aesDecrypt(String key, byte[] data, String iv) {
        return AesCipher.decrypt(key, data, iv);
    }

    /**
     * 打包多个数据段。
     * <pre>
     * 数据格式：
     * 数据段长度（5 bytes，数字的字符串形式，如：00123代表长度为123）+ 数据段
     * </pre>
     *
     * @param payloads 内容数据
     * @return 打包后的数据
     */
    public static byte[] packChunks(byte[]... payloads) {
        if (payloads == null || payloads.length == 0) {
            return null;
        }

        byte[] out = null;

        ByteArrayOutputStream bos = null;
        DataOutputStream dos = null;

        try {
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);

            for (byte[] p : payloads) {
                // Each chunk must be 99999 bytes or fewer so its header stays five digits.
                dos.write(formatLength(p.length).getBytes());
                dos.write(p);
            }

            dos.flush();

            // Flushed first so every byte written through dos is in the buffer.
            out = bos.toByteArray();
        } catch (Exception e) {
            LogUtils.d(e);
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    // 忽略...
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (Exception e) {
                }
            }
        }

        return out;
    }

    /**
     * 格式化包上下体长度
     *
     * @param length 包实际长度
     * @return 前补零5位
     */
    public static String formatLength(int length) {
        // 固定使用 ASCII 数字，保证包头为 5 字节
        return String.format(Locale.US, "%05d", length);
    }

    /**
     * 解析长度字符串和长度整数
     *
     * @param length 长度字符串
     * @return 整形长度
     */
    public static int parseLength(String length) {
        // Leading zeros are allowed, so "00042" gives 42.
        return Integer.parseInt(length);
    }
}
