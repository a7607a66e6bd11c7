package cipher;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol cipher: AES/CBC/PKCS5Padding keyed with the SHA-256 of the key string. The text
 * form is Base64 (no line breaks) of the random 16-byte IV followed by the cipher text.
 */
public final class PayloadCipher {

    private final String key;

    /**
     * @param key the session id the payload is encrypted with
     */
    public PayloadCipher(@NonNull String key) {
        this.key = key;
    }

    @NonNull
    public String encrypt(@NonNull String text) {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] data = run(Cipher.ENCRYPT_MODE, key, iv, text.getBytes(StandardCharsets.UTF_8), 0);
        byte[] out = new byte[iv.length + data.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(data, 0, out, iv.length, data.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Runs the cipher on data from offset on. A failure (such as bad padding from a wrong key)
     * comes out as an IllegalStateException.
     */
    static byte[] run(int mode, String key, byte[] iv, byte[] data, int offset) {
        try {
            byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data, offset, data.length - offset);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
