package util;

/**
 * The SDK's protocol cipher under the name EncodedStrings uses; see n6.StringDecryptor.
 */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String decrypt(String data, String key) {
        return n6.StringDecryptor.decrypt(data, key);
    }
}
