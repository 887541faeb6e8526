/*
 * Passes messages straight to an SLF4J logger's error and debug methods, so the logger's own level
 * checks and {} placeholder handling apply to the params array.
 */
package net.dralania.ObjectKit;

import org.slf4j.Logger;

/**
 * 日志工具
 * <p>
 * The message is an slf4j pattern; a trailing Throwable among the params is logged as the
 * exception, with its stack trace.
 */
public class LogKit {

    private LogKit() {
    }

    public static void error(Logger log, String message, Object... params) {
        log.error(message, params);
    }

    public static void debug(Logger log, String message, Object... params) {
        log.debug(message, params);
    }
}
