/*
 * Encrypts and decrypts text with AES-CBC. getKey makes one 128-bit key on first call and keeps it
 * in a static field for the process's life. encrypt puts a fresh random IV before the ciphertext,
 * and decrypt splits those 16 bytes back off, so encrypt's output is decrypt's input under the
 * same key.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/** AES encryption of stored tokens, with a key made once per process. */
public final class TokenCipher {
    private static SecretKey key;

    /**
     * Synchronized so that concurrent first calls generate only one key.
     */
    public static synchronized SecretKey getKey() throws GeneralSecurityException {
        if (key == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            key = generator.generateKey();
        }
        return key;
    }

    /** Base64 of a random 16-byte IV followed by the AES/CBC ciphertext of data. */
    public static String encrypt(SecretKey key, String data) throws GeneralSecurityException {
        // A new IV per call makes equal texts encrypt differently: a 5-byte text pads to one
        // 16-byte block, plus the IV gives 32 bytes, or 44 Base64 characters.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(SecretKey key, String text) throws GeneralSecurityException {
        byte[] in = Base64.decode(text, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Input bytes 0 to 15 are the IV and the rest is ciphertext; a wrong key usually fails the
        // padding check with a GeneralSecurityException.
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
