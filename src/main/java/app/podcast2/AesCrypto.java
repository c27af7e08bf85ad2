/*
 * Converts strings to and from Base64 ciphertext with AES, using the static key and IV fields.
 * aesDecode Base64-decodes and decrypts in CBC mode; aesEncode encrypts UTF-8 bytes in ECB mode
 * and Base64-encodes without line breaks, both with PKCS5 padding. Neither throws: on any
 * exception each prints the stack trace and returns its argument unchanged.
 */
package app.podcast2;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    public static String secretKey = "YOUR_AES_KEY_16B"; // 암호화키
    public static byte[] ivBytes = "0123456789012345".getBytes();// 16bytes IV

    public static String aesDecode(String base64) {
        try {
            //Base64 decode
            byte[] decodedBytes = Base64.decode(base64, Base64.NO_WRAP);
            //Cipher 작업
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            // The key is the UTF-8 bytes of secretKey, and AES accepts only 16, 24 or 32 of them;
            // any other length makes init throw, so the input comes back unchanged.
            SecretKeySpec sKeySpec = new SecretKeySpec(secretKey.getBytes("UTF-8"), "AES");
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding"); // AES/CBC/PKCS5Padding

            c.init(Cipher.DECRYPT_MODE, sKeySpec, iv);
            String result = new String(c.doFinal(decodedBytes), "UTF-8");

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return base64;
    }

    public static String aesEncode(String s) {
        try {
            byte[] bytes = s.getBytes("UTF-8");
            //Cipher 작업
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            SecretKeySpec sKeySpec = new SecretKeySpec(secretKey.getBytes("UTF-8"), "AES");
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");

            c.init(Cipher.ENCRYPT_MODE, sKeySpec);
            byte[] encrypt = c.doFinal(bytes);
            //Base64 encode
            return Base64.encodeToString(encrypt, Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }
}
