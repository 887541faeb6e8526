/*
 * Unchecked exception with a message only, thrown for both syntax and evaluation errors in this
 * package.
 */
package net.dralania.formula;

/**
 * 表达式解析或计算异常
 */
public class ExpressionException extends RuntimeException {

    public ExpressionException(String message) {
        super(message);
    }
}
