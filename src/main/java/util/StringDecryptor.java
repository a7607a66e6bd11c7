package util;

/**
 * The SDK's protocol cipher under the name EncodedStrings uses; see cipher.StringDecryptor.
 */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String decrypt(String data, String key) {
        return cipher.StringDecryptor.decrypt(data, key);
    }
}
