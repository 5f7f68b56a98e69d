package app.crypto;

/**
 * Encrypts a request body: the first len bytes of data.
 */
public interface Encryptor {
    byte[] encrypt(byte[] data, int len);
}
