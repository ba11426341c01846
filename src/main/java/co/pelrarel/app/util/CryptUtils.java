package co.pelrarel.app.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding stream encryption. The encrypted stream starts with the random 16-byte IV,
 * followed by the cipher text. Keys are 16, 24 or 32 bytes long (the backup key has 16).
 */
public final class CryptUtils {

    private static final String ALGORITHM = "AES";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final int IV_LENGTH = 16;

    private CryptUtils() {
    }

    /**
     * Writes a fresh IV to out and returns the stream that encrypts into out. Closing the returned
     * stream writes the last padded block and closes out.
     */
    public static OutputStream encrypt(OutputStream out, byte[] key) throws IOException, GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, ALGORITHM), new IvParameterSpec(iv));
        out.write(iv);
        return new CipherOutputStream(out, cipher);
    }

    /**
     * Reads the IV from in and returns the stream of decrypted bytes. Closing the returned stream
     * closes in.
     */
    public static InputStream decrypt(InputStream in, byte[] key) throws IOException, GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        int read = 0;
        while (read < IV_LENGTH) {
            int count = in.read(iv, read, IV_LENGTH - read);
            if (count == -1) {
                throw new EOFException("encrypted stream is shorter than its IV");
            }
            read += count;
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, ALGORITHM), new IvParameterSpec(iv));
        return new CipherInputStream(in, cipher);
    }
}
