/*
 * Functional interface that produces a result from no arguments and may throw any checked
 * Exception.
 */
package net.dralania.functional;

@FunctionalInterface
public interface ConsumptionException<T> {

    T accept() throws Exception;
}
