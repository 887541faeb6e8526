/*
 * Checked exception that carries a message only; it has no constructor taking a cause.
 */
package net.dralania.designPattern.chain;

/**
 * 责任链处理单元的业务异常, 由 resolve 抛出并交给 error 处理
 */
public class ChainEventException extends Exception {

    public ChainEventException(String message) {
        super(message);
    }
}
