/*
 * Functional interface that supplies a result of type T from no arguments.
 */
package net.dralania.functional;

@FunctionalInterface
public interface ConsumptionResult<T> {

    T accept();
}
