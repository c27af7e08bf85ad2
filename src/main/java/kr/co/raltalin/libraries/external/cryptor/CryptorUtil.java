/*
 * Encrypts and decrypts strings with AES or DES, using keys returned by two native methods from
 * cryptor-lib, which the static initializer loads when the class is first used. encryptMessage and
 * decryptMessage pick the cipher by an integer method code and forward to private helpers.
 * Ciphertext travels as Base64 text in both directions. Any other method code throws
 * InvalidParameterException, and cipher or encoding failures reach the caller as checked
 * exceptions.
 */
package kr.co.raltalin.libraries.external.cryptor;

import android.content.Context;
import android.util.Base64;

import java.security.InvalidParameterException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptorUtil {
    /**
     * Method codes that encryptMessage and decryptMessage accept; every other value is rejected.
     */
    public static final int CIPHER_ALGORITHM_AES = 2;
    public static final int CIPHER_ALGORITHM_DES = 3;

    /**
     * Both key strings come from native code, so they cannot be read here.
     */
    private static native String getAESKey();

    private static native String getDESKey();

    /**
     * Reverses encryptAES: it builds the same 16-byte array from the key, uses it as both the AES
     * key and the IV, and decodes Base64 before decrypting.
     */
    private static String decryptAES(String encrypted, String key) throws Exception {
        Cipher ivCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] ivBytes = new byte[16];
        int length = key.getBytes("UTF-8").length;
        // The key's UTF-8 bytes are copied into a 16-byte array. Longer keys are cut to 16 bytes,
        // and shorter ones leave the rest zero; for example, a 10-byte key fills bytes 0 to 9.
        // Sixteen bytes gives an AES-128 key and matches the 16-byte IV that CBC requires.
        if (length > 16) {
            length = 16;
        }
        System.arraycopy(key.getBytes("UTF-8"), 0, ivBytes, 0, length);
        ivCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ivBytes, "AES"), new IvParameterSpec(ivBytes));
        // doFinal removes the PKCS5 padding and throws if the padding is malformed or the decoded
        // input is not whole 16-byte blocks.
        return new String(ivCipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), "UTF-8");
    }

    /**
     * Decodes the Base64 text and turns the key into UTF-8 bytes, then hands both to the
     * byte-array overload.
     */
    private static String decryptDES(String encrypted, String key) throws Exception {
        return decryptDES(Base64.decode(encrypted, Base64.DEFAULT), key.getBytes("UTF-8"));
    }

    /**
     * The method code is checked first, so an unknown code throws InvalidParameterException even
     * for null input; a null encrypted string with a valid code throws a plain Exception.
     */
    public static String decryptMessage(Context context, int method, String encrypted) throws Exception {
        String decrypted = "";
        switch (method) {
            case CIPHER_ALGORITHM_AES:
            case CIPHER_ALGORITHM_DES /*3*/:
                if (encrypted == null) {
                    throw new Exception("invalid byte array");
                } else if (method == CIPHER_ALGORITHM_DES) {
                    return decryptDES(encrypted, getDESKey());
                } else {
                    if (method == CIPHER_ALGORITHM_AES) {
                        return decryptAES(encrypted, getAESKey());
                    }
                    return decrypted;
                }
            default:
                throw new InvalidParameterException("unsupported method");
        }
    }

    private static String encryptAES(String content, String key) throws Exception {
        Cipher ivCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] ivBytes = new byte[16];
        int length = key.getBytes("UTF-8").length;
        if (length > 16) {
            length = 16;
        }
        System.arraycopy(key.getBytes("UTF-8"), 0, ivBytes, 0, length);
        ivCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ivBytes, "AES"), new IvParameterSpec(ivBytes));
        return Base64.encodeToString(ivCipher.doFinal(content.getBytes("UTF-8")), Base64.DEFAULT);
    }

    /**
     * Uses DES in ECB mode with zero-byte padding from the provider registered as BC; getInstance
     * throws if that provider is not installed. The key string's UTF-8 bytes are used directly as
     * the DES key. Any failure is printed and then rethrown unchanged.
     */
    private static String encryptDES(String content, String key) throws Exception {
        try {
            SecretKeySpec spec = new SecretKeySpec(key.getBytes("UTF-8"), "DES");
            Cipher c = Cipher.getInstance("DES/ECB/ZeroBytePadding", "BC");
            c.init(Cipher.ENCRYPT_MODE, spec);
            return Base64.encodeToString(c.doFinal(content.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Returns Base64 text. Base64.DEFAULT inserts line breaks and ends with a newline, and
     * Base64.decode on the decrypt side accepts these.
     */
    public static String encryptMessage(Context context, int method, String content) throws Exception {
        switch (method) {
            case CIPHER_ALGORITHM_AES:
            case CIPHER_ALGORITHM_DES /*3*/:
                if (method == CIPHER_ALGORITHM_AES) {
                    return encryptAES(content, getAESKey());
                }
                if (method != CIPHER_ALGORITHM_DES) {
                    return null;
                }
                return encryptDES(content, getDESKey());
            default:
                throw new InvalidParameterException("unsupported method");
        }
    }

    /**
     * Uses the same mode, padding and provider as encryptDES. The decrypted bytes become a String
     * through the platform default charset.
     */
    private static String decryptDES(byte[] encrypted, byte[] key) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/ZeroBytePadding", "BC");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
        return new String(c.doFinal(encrypted));
    }

    static {
        // Runs once at class initialization; if the native library cannot be loaded, class
        // initialization fails with UnsatisfiedLinkError before any key method is called.
        System.loadLibrary("cryptor-lib");
    }
}
