/*
 * Functional interface that maps one argument to a result.
 */
package net.dralania.functional;

@FunctionalInterface
public interface ConsumerResult<E, T> {

    T accept(E e);
}
