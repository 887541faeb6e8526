/*
 * Unchecked exception for the toolbox helpers, built from a plain message, a cause, or a {}
 * template that StrKit.format fills.
 */
package net.dralania.exception;

import net.dralania.ObjectKit.StrKit;

/**
 * 工具箱异常
 * <p>
 * A template's "{}" placeholders are filled in turn by StrKit.format.
 */
public class ToolBoxException extends RuntimeException {

    public ToolBoxException(String message) {
        super(message);
    }

    public ToolBoxException(String message, Throwable cause) {
        super(message, cause);
    }

    public ToolBoxException(Throwable cause) {
        super(cause);
    }

    /**
     * A lone String argument picks the (String) constructor over this varargs one, and (String,
     * Throwable) wins over it for a message plus a cause.
     */
    public ToolBoxException(String template, Object... params) {
        super(StrKit.format(template, params));
    }

    public ToolBoxException(Throwable cause, String template, Object... params) {
        super(StrKit.format(template, params), cause);
    }
}
