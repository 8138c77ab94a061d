/*
 * Encrypts a string with AES in CBC mode without cipher padding. The text is first turned into
 * lowercase hex, then padded by hand to a whole number of 16-byte blocks, and the raw ciphertext
 * bytes are returned, or null on any failure.
 */
package workout.homeworkouts.workouttrainer.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static byte[] encryptAes(String key, String str){
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

            // hex string padded with '\0' up to a multiple of 16
            String str1 = toHexString(str.getBytes("UTF-8"));
            // The padding count is always between 1 and 16, so a full block of zero chars is added
            // when the length is already a multiple of 16. For example, "a" becomes hex "61" (2
            // chars) plus 14 zeros, while 16 hex chars get 16 more.
            int i = 16 - str1.length() % 16;
            for (int j = 0; j < i; j++) {
                str1 = str1 + (char)0;
            }

            byte[] bytesString = str1.getBytes("UTF-8");
            byte[] bytesKey = key.getBytes("UTF-8");
            // The key bytes serve as both key and IV, and the IV must be exactly 16 bytes, so the
            // key must be 16 UTF-8 bytes or init throws.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(key.getBytes("UTF-8"));
            SecretKeySpec secretKeySpec= new SecretKeySpec(bytesKey, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            return cipher.doFinal(bytesString);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached only after an exception has been printed, so callers must handle null.
        return null;
    }

    public static String toHexString(byte[] ba) {
        char[] chars = new char[ba.length * 2];
        final char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        for (int i = 0; i < ba.length; i++) {

            // Masking with 0xf0 before the shift keeps negative bytes from sign-extending; for
            // example, byte 0xAB gives high 10 and low 11, which is "ab".
            int high = (ba[i] & 0xf0) >>> 4;
            int low = ba[i] & 0x0f;

            chars[i * 2] = digits[high];
            chars[i * 2 + 1] = digits[low];
        }
        return new String(chars);
    }
}
