/*
 * Functional interface that maps an array of arguments to one result.
 */
package net.dralania.functional;

@FunctionalInterface
public interface ConsumerArgsResult<E, T> {

    T accept(E[] e);
}
