/*
 * Pins two behaviours of EncryptUtils: an AES round trip with a transformation, key and iv chosen
 * by the caller, and the lowercase hex form of its sha256 and md5 digests. The digest expectations
 * are fixed strings, so any change in case, encoding or leading zeros fails them.
 */
package me.drarebex.utils.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The note encryption rests on AES with the caller's transformation, key and iv; the premium checks on sha256 hex. */
@RunWith(RobolectricTestRunner.class)
public class EncryptUtilsTest {

    /**
     * With PKCS5 padding the input need not fill whole blocks: the 21-byte plain text becomes 32
     * bytes of cipher text.
     */
    private static final String AES = "AES/CBC/PKCS5Padding";

    @Test
    public void aesRoundTripsAndAnotherKeyDoesNot() {
        // A 32-byte key selects AES-256. The iv is 16 bytes, the AES block size that CBC requires.
        byte[] key = "0123456789abcdef0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        byte[] iv = "fedcba9876543210".getBytes(StandardCharsets.UTF_8);
        byte[] plain = "Leaf Note is Awesome!".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = EncryptUtils.encryptAES(plain, key, AES, iv);
        assertFalse(Arrays.equals(plain, sealed));
        assertArrayEquals(plain, EncryptUtils.decryptAES(sealed, key, AES, iv));
        byte[] otherKey = "0123456789abcdef0123456789abcdeX".getBytes(StandardCharsets.UTF_8);
        // This passes if decryptAES returns other bytes or null. If the padding check makes it
        // throw, the test fails.
        assertFalse(Arrays.equals(plain, EncryptUtils.decryptAES(sealed, otherKey, AES, iv)));
    }

    @Test
    public void hashesAreLowerCaseHex() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", EncryptUtils.sha256("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtils.md5("abc"));
    }
}
