/*
 * Functional interface that produces a result from no arguments.
 */
package net.dralania.functional;

@FunctionalInterface
public interface ConsumerNotArgsResult<T> {

    T accept();
}
