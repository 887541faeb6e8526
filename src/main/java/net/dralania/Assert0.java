/*
 * Holds one shared asserter whose checks throw ToolBoxException with the caller's message on
 * failure and otherwise return the same instance, so calls such as toolBox().notNull(a,
 * m).notTrue(b, m) chain.
 */
package net.dralania;

import net.dralania.exception.ToolBoxException;

/**
 * 链式断言器
 * <p>
 * Each check throws ToolBoxException with the given message and otherwise returns the asserter,
 * so checks can be chained.
 */
public class Assert0 {

    private static final Assert0 TOOL_BOX = new Assert0();

    private Assert0() {
    }

    /**
     * 获取断言器
     */
    public static Assert0 toolBox() {
        return TOOL_BOX;
    }

    /**
     * 条件为真时抛出异常
     */
    public Assert0 notTrue(boolean condition, String message) {
        if (condition) throw new ToolBoxException(message);
        return this;
    }

    /**
     * 对象为null时抛出异常
     */
    public Assert0 notNull(Object object, String message) {
        // A null object counts as a true condition, so it fails the same way notTrue does.
        return notTrue(object == null, message);
    }
}
