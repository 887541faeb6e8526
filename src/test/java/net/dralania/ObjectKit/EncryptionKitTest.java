/*
 * Checks the hex digest output and a Base64 round trip for the UTF-8 bytes of abc, plus the null
 * and unknown-algorithm failures.
 */
package net.dralania.ObjectKit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;

import net.dralania.exception.ToolBoxException;

import org.junit.jupiter.api.Test;

class EncryptionKitTest {

    private final byte[] abc = "abc".getBytes(StandardCharsets.UTF_8);

    @Test
    void digestsAndBase64() {
        // The boolean picks the letter case, true for lowercase hex and false for uppercase; MD5
        // gives 32 hex digits and SHA-1 gives 40.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptionKit.md5Encode(abc, true));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", EncryptionKit.md5Encode(abc, false));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", EncryptionKit.sha1Encode(abc, true));
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", EncryptionKit.sha1Encode(abc, false));

        // Three input bytes make exactly four Base64 characters, so no '=' padding appears.
        assertEquals("YWJj", EncryptionKit.base64Encode(abc));
        assertArrayEquals(abc, EncryptionKit.base64Decode(EncryptionKit.base64Encode(abc).getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void nullBytesAndUnknownAlgorithmThrow() {
        assertThrows(ToolBoxException.class, () -> EncryptionKit.md5Encode(null, true));
        // An unknown algorithm name comes out as ToolBoxException, and its message names the
        // algorithm in brackets.
        ToolBoxException e = assertThrows(ToolBoxException.class, () -> EncryptionKit.encode("NOPE", abc, true));
        assertEquals("使用算法[NOPE]加密过程中发生例外", e.getMessage());
    }
}
