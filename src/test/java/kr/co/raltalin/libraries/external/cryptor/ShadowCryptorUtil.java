package kr.co.raltalin.libraries.external.cryptor;

import java.security.SecureRandom;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library cryptor-lib (outside code, not in the project), which CryptorUtil loads and takes
 * its two keys from. Registered for every run in robolectric.properties: the library is not loaded, and each run
 * makes its AES and DES keys once, at random, so what the app encrypts in a run (the stored login token) it decrypts
 * in that run. No key of the real library is written here; CryptorUtil's own code does the encrypting.
 */
@Implements(value = CryptorUtil.class, isInAndroidSdk = false)
public class ShadowCryptorUtil {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String AES_KEY = randomKey(16);
    private static final String DES_KEY = randomKey(8);

    /** A key of length characters (one byte each in UTF-8, as CryptorUtil takes the key's bytes). */
    private static String randomKey(int length) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < length; i++) key.append((char) ('!' + RANDOM.nextInt('~' - '!' + 1)));
        return key.toString();
    }

    @Implementation
    protected static void __staticInitializer__() {
        // cryptor-lib is not loaded: its two keys come from here.
    }

    @Implementation
    protected static String getAESKey() {
        return AES_KEY;
    }

    @Implementation
    protected static String getDESKey() {
        return DES_KEY;
    }
}
