/*
 * Guard methods that throw when an argument check fails. The boolean-and-String overload routes to
 * Assert0's toolBox check, while the RuntimeException overloads throw the given exception when the
 * failure condition holds. Null and emptiness checks build their exception and pass the test
 * result down to isTrue. ObjectKit.hasEmpty, StrKit.isEmpty or CollectionKit.isEmpty judge
 * emptiness. foundClass and noSpecialSymbols throw ToolBoxException directly.
 */
package net.dralania;

import java.util.ArrayList;
import java.util.List;

import net.dralania.ObjectKit.CollectionKit;
import net.dralania.ObjectKit.ObjectKit;
import net.dralania.ObjectKit.StrKit;
import net.dralania.exception.ToolBoxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 断言器
 */
@Deprecated
public class Assert {
    private static final Logger log = LoggerFactory.getLogger(Assert.class);

    public static void isTrue(boolean condition, String exceptionMessage) {
        Assert0.toolBox().notTrue(condition, exceptionMessage);
    }

    /**
     * Throws when condition is true, so every caller passes the failure condition rather than the
     * expected state.
     */
    public static void isTrue(boolean condition, RuntimeException exception) {
        if (condition) throw exception;
    }

    public static <T> T requireNonNull(T object) {
        notNull(object, new NullPointerException());
        return object;
    }

    public static <T> T requireNonNull(T object, String message) {
        notNull(object, new NullPointerException(message));
        return object;
    }

    public static void notNull(Object object, String message) {
        notNull(object, new NullPointerException(message));

    }

    public static void notNull(Object object, String message, Object... params) {
        notNull(object, new NullPointerException(StrKit.format(message, params)));
    }

    public static void notNull(Object object) {
        notNull(object, new NullPointerException());
    }

    public static void notNull(Object object, RuntimeException e) {
        isTrue(object == null, e);
    }

    /**
     * Emptiness follows ObjectKit.hasEmpty, so null, "", an empty List, Set or Map, and a
     * zero-length array all fail here.
     */
    public static void notEmpty(Object object, String message) {
        notEmpty(object, new ToolBoxException(message));
    }

    public static void notEmpty(Object object, RuntimeException e) {
        isTrue(ObjectKit.hasEmpty(object), e);
    }

    /**
     * For an argument whose static type is String, Java picks this overload over notNull(Object,
     * String), so the test is StrKit.isEmpty rather than a plain null check.
     */
    public static void notNull(String str, String message) {
        isTrue(StrKit.isEmpty(str), message);
    }

    public static void notEmpty(Object[] array, String message) {
        isTrue(CollectionKit.isEmpty(array), message);
    }

    /**
     * 确保class存在
     *
     * @param fullClassName class全路径
     * @param message       消息
     */
    public static void foundClass(String fullClassName, String message) {
        try {
            // Class.forName also initializes the class, and only ClassNotFoundException is
            // wrapped; any other failure propagates as thrown.
            Class.forName(fullClassName);
        } catch (ClassNotFoundException e) {
            throw new ToolBoxException(message, e);
        }
    }

    /**
     * 判断字符串中是否包含特殊字符
     *
     * @param str          字符串
     * @param message      消息
     * @param specialChars 特殊字符组
     * @throws ToolBoxException 如果包含，则抛出
     */
    public static void noSpecialSymbols(String str, String message, String... specialChars) {
        // Every matching symbol is collected before throwing, and each "{}" in message is replaced
        // by the joined list. For str "a#b$" with symbols "#", "$" and "%", the message "含有{}"
        // becomes "含有【#,$】".
        List<String> err = new ArrayList<>();
        for (String sym : specialChars) {
            if (str.contains(sym)) {
                err.add(sym);
            }
        }
        if (err.size() != 0) {
            throw new ToolBoxException(message.replace("{}", "【" + String.join(",", err) + "】"));
        }
    }
}
