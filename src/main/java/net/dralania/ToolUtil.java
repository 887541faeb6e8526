/*
 * Builds random alphanumeric text, drawing each character uniformly from a fixed 62-character pool
 * with the per-thread random source.
 */
package net.dralania;

import java.util.concurrent.ThreadLocalRandom;

/**
 * 通用工具
 */
public class ToolUtil {

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private ToolUtil() {
    }

    /**
     * 获取随机字符串
     *
     * @param length 长度
     * @return 由字母与数字组成的随机字符串
     */
    public static String getRandomString(int length) {
        // A negative length makes the StringBuilder constructor throw NegativeArraySizeException;
        // zero gives "".
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM_CHARS.charAt(ThreadLocalRandom.current().nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }
}
