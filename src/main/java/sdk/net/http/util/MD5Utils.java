/*
 * Computes lowercase hexadecimal MD5 digests of bytes, or of a string's UTF-8 bytes, using one
 * MessageDigest created when the class loads. If MD5 is unavailable, only an error is logged and
 * digest stays null.
 */
package sdk.net.http.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static final String TAG = "相见欢";

    /**
     * A single shared digest. md5Hex locks the class while it uses it, so concurrent calls don't
     * mix their input.
     */
    public static MessageDigest digest;
    public static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Get MD5 Digest failed.");
        }
    }

    public static synchronized String md5Hex(byte[] binaryData) {
        digest.update(binaryData);
        // digest() also resets the digest, so the next call starts from empty input.
        byte[] hash = digest.digest();
        StringBuilder md5Hex = new StringBuilder(2 * hash.length);
        for (int i = 0; i < hash.length; i++) {
            // Masking first drops the byte's sign extension. For example, (byte)0xA3 is -93; &
            // 0xF0 gives 0xA0, and the shift gives 10, so 'a'; then & 0x0F gives 3, so the pair is
            // "a3". The 16 MD5 bytes make 32 characters.
            md5Hex.append(hexDigits[(hash[i] & 0xF0) >>> 4]);
            md5Hex.append(hexDigits[hash[i] & 0x0F]);
        }
        return md5Hex.toString();
    }

    /**
     * 计算字符串 UTF-8 字节的 MD5 十六进制摘要
     */
    public static String md5Hex(String content) {
        try {
            return md5Hex(content.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 is unsupported, so callers may get null.
        return null;
    }
}
