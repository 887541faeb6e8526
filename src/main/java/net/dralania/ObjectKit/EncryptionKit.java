/*
 * Wraps commons-codec Base64 conversion and MessageDigest hashing. md5Encode and sha1Encode fix
 * the algorithm name and hand off to encode, which digests the whole byte array in one update and
 * returns the digest as hex text.
 */
package net.dralania.ObjectKit;

import java.security.MessageDigest;

import net.dralania.Assert0;
import net.dralania.exception.ToolBoxException;

import org.apache.commons.codec.binary.Base64;

/**
 * 加密工具类
 */
public class EncryptionKit {

    public static byte[] base64Decode(byte[] bytes) {
        return Base64.decodeBase64(bytes);
    }

    public static String base64Encode(byte[] bytes) {
        return Base64.encodeBase64String(bytes);
    }

    public static String md5Encode(byte[] bytes, boolean toLowerCase) {
        return encode("MD5", bytes, toLowerCase);
    }

    public static String sha1Encode(byte[] bytes, boolean toLowerCase) {
        return encode("SHA1", bytes, toLowerCase);
    }

    public static String encode(String algorithm, byte[] bytes, boolean toLowerCase) {
        // Null input is rejected up front; any later failure, such as an unknown algorithm name,
        // is rethrown as ToolBoxException carrying that name.
        Assert0.toolBox().notTrue(bytes == null, "加密字符串不可以为NULL");
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(bytes);
            // Hex takes two characters per byte, so a 16-byte MD5 digest becomes 32 characters.
            return HexKit.encodeHexStr(messageDigest.digest(), toLowerCase);
        } catch (Exception e) {
            throw new ToolBoxException(e, "使用算法[{}]加密过程中发生例外", algorithm);
        }
    }
}
