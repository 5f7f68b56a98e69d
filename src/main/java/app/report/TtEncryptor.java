package app.report;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.Encryptor;

/**
 * An encryptor set by the app: AES/CBC/PKCS5 with its own key and IV. Its type names it in the
 * request's content type ("tt-data=" + type).
 */
public final class TtEncryptor implements Encryptor {
    public final String type;
    public final byte[] key;
    public final byte[] iv;

    public TtEncryptor(String type, byte[] key, byte[] iv) {
        this.type = type;
        this.key = key;
        this.iv = iv;
    }

    public String encryptorType() {
        return type;
    }

    @Override
    public byte[] encrypt(byte[] data, int len) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(Arrays.copyOf(data, len));
        } catch (Exception e) {
            throw new IllegalStateException("Encrypt failed", e);
        }
    }
}
