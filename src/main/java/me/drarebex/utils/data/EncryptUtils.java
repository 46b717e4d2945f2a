/*
 * Hashing turns bytes, or a String as UTF-8, into a lower-case hex digest through MessageDigest.
 * Both AES methods share one helper that builds a Cipher from the caller's transformation and key,
 * adding an IvParameterSpec only when an iv is given. encryptRSA splits the data into chunks that
 * fit one RSA block, encrypts each chunk separately and joins the results.
 */
package me.drarebex.utils.data;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashes (as lower-case hex) and AES/RSA encryption with the transformation, key and iv the
 * caller passes. A failed AES or RSA operation gives null.
 */
public final class EncryptUtils {

    private EncryptUtils() {
    }

    public static String md5(String data) {
        return data == null ? "" : md5(data.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        return hash(data, "MD5");
    }

    public static String sha1(byte[] data) {
        return hash(data, "SHA-1");
    }

    public static String sha256(byte[] data) {
        return hash(data, "SHA-256");
    }

    public static String sha256(String data) {
        return data == null ? "" : hash(data.getBytes(StandardCharsets.UTF_8), "SHA-256");
    }

    private static String hash(byte[] data, String algorithm) {
        // Null input gives an empty string, not the digest of empty input.
        if (data == null) return "";
        try {
            return toHex(MessageDigest.getInstance(algorithm).digest(data));
        } catch (GeneralSecurityException e) {
            // A missing digest algorithm becomes an unchecked exception naming it, so callers need
            // no try block.
            throw new IllegalStateException(algorithm, e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Shift and mask keep both nibbles in 0..15 even for negative bytes: the byte -1
            // shifts to -1, masks to 15 and prints as "ff".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static byte[] encryptAES(byte[] data, byte[] key, String transformation, byte[] iv) {
        return aes(data, key, transformation, iv, Cipher.ENCRYPT_MODE);
    }

    public static byte[] decryptAES(byte[] data, byte[] key, String transformation, byte[] iv) {
        return aes(data, key, transformation, iv, Cipher.DECRYPT_MODE);
    }

    private static byte[] aes(byte[] data, byte[] key, String transformation, byte[] iv, int mode) {
        // Null data or key returns null before any cipher work.
        if (data == null || key == null) return null;
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            // With no iv, or an empty one, the cipher is initialised from the key alone.
            if (iv == null || iv.length == 0) {
                cipher.init(mode, keySpec);
            } else {
                cipher.init(mode, keySpec, new IvParameterSpec(iv));
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Encrypts with an X.509-encoded RSA public key, block by block: each block holds at most
     * keySize / 8 - 11 bytes (PKCS#1 padding).
     */
    public static byte[] encryptRSA(byte[] data, byte[] publicKey, int keySize, String transformation) {
        if (data == null || publicKey == null) return null;
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Example: a 2048-bit key gives 2048 / 8 - 11 = 245 bytes per chunk, so 600 bytes go
            // out as 245, 245 and 110, each through its own doFinal.
            int block = keySize / 8 - 11;
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
            }
            // Empty data skips the loop and gives an empty array, not null.
            return out.toByteArray();
        } catch (GeneralSecurityException | java.io.IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
