/*
 * Computes a request signature from the chosen platform's secret followed by the decimal
 * millisecond value of date. The result is hashed with MD5 and written as 32 lowercase hex
 * characters.
 */
package com.zalderix.passport.encryption;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

/**
 * 单点登录请求的签名: 平台密钥加服务器时间(毫秒)的MD5, 小写十六进制
 */
public class SignCodeUtil {

    /**
     * Each constant carries the secret for one platform, and only getSignCode reads it.
     */
    public enum PlatformSecret {
        PLATFORM_TRADE("trade-secret"),
        PLATFORM_PURCHASE("purchase-secret");

        private final String secret;

        PlatformSecret(String secret) {
            this.secret = secret;
        }
    }

    public static String getSignCode(PlatformSecret platform, Date date) {
        // The millisecond value is appended as decimal digits with no separator.
        String source = platform.secret + date.getTime();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(source.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xf drops the sign extension of negative bytes: 0xA3 is -93, (b >>
                // 4) & 0xf gives 10, and the byte prints as "a3". forDigit yields lowercase
                // letters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this failure is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
