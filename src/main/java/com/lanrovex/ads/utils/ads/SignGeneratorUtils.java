/*
 * Builds request signatures. A source string, either the JSON of a parameter map or a string the
 * caller passes in, is joined with a fixed key and a nonce and then hashed with MD5 to lowercase
 * hex. generateRandomString produces random URL-safe text of a chosen length, and urlEncode turns
 * a map into a query string.
 */
package com.lanrovex.ads.utils.ads;

import android.os.Build;

import com.blankj.utilcode.util.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

public class SignGeneratorUtils {
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * @param length 产生指定长度的字符串
     * @return 随机字符串
     */

    public static String generateRandomString(int length) {
        // 创建一个SecureRandom实例
        SecureRandom random = new SecureRandom();
        // 生成随机字节数组
        byte[] bytes = new byte[length];
        // Base64 turns n bytes into ceil(4n/3) characters, which is at least n, so the cut below
        // never overruns. For n = 6, 8 characters are produced and the first 6 are kept. A
        // negative length throws when the array is created.
        random.nextBytes(bytes);

        // 使用Base64编码将字节数组转换为字符串
        String randomString = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);

        // 截取字符串以获得指定长度
        return randomString.substring(0, length);
    }

    /**
     * When isSort is true, param is ignored and paramsString is signed as given. Otherwise the map
     * is turned into the source by GsonUtils.toJson.
     */
    public static String generateSign(Map<String, String> param, String nonce, boolean isSort, String paramsString) {
        String sourceForSign;
        if (!isSort) {
            sourceForSign = GsonUtils.toJson(param);
        } else {
            sourceForSign = paramsString;
        }
        // The concatenation order is source, then key, then nonce; changing the order changes
        // every signature.
        String finalString = sourceForSign + SIGN_KEY + nonce;
        finalString = md5Hex(finalString);
        return finalString;
    }

    public static String md5Hex(String src) {
        try {
            MessageDigest md5 = MessageDigest.getInstance(("MD5"));
            // getBytes uses the platform default charset, so non-ASCII input is hashed as that
            // charset encodes it.
            byte[] byteArray = md5.digest(src.getBytes());
            StringBuilder hexValue = new StringBuilder();
            for (byte b : byteArray) {
                // Masking maps a signed byte to 0–255, so -1 becomes 255 and then "ff". Values
                // below 16 get a leading zero (10 becomes "0a"), so every byte gives two digits
                // and the result is 32 characters.
                int val = ((int) b) & 0xff;
                if (val < 16) {
                    hexValue.append('0');
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Joins entries as key=value pairs separated by '&' in the map's iteration order,
     * form-encoding both sides as UTF-8 so that a space becomes '+'; for example {a: "x y"} gives
     * "a=x+y".
     */
    public static String urlEncode(Map<?, ?> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            // Below API 33 the charset-name form encodes the same way. Null keys or values
            // throw on toString.
            if (Build.VERSION.SDK_INT >= 33) {
                String encodedK = URLEncoder.encode(entry.getKey().toString(), StandardCharsets.UTF_8);
                sb.append(
                        encodedK
                                + "="
                                + URLEncoder.encode(
                                entry.getValue().toString(), StandardCharsets.UTF_8));
            } else {
                try {
                    sb.append(URLEncoder.encode(entry.getKey().toString(), "UTF-8")
                            + "="
                            + URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        return sb.toString();
    }
}
