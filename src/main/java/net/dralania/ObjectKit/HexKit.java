/*
 * Encodes bytes as hex text through Apache Commons Codec, two characters per byte; for example
 * {0x0A, (byte) 0xFF} gives "0aff" in lower case.
 */
package net.dralania.ObjectKit;

import org.apache.commons.codec.binary.Hex;

/**
 * 十六进制工具
 */
public class HexKit {

    private HexKit() {
    }

    /**
     * 字节数组转十六进制字符串, 每个字节两个字符
     *
     * @param bytes       字节数组
     * @param toLowerCase 是否使用小写字母
     */
    public static String encodeHexStr(byte[] bytes, boolean toLowerCase) {
        return Hex.encodeHexString(bytes, toLowerCase);
    }
}
