/*
 * Functional interface that computes a result from two arguments of different types.
 */
package net.dralania.functional;

@FunctionalInterface
public interface ConsumerReferenceResult<T, E, D> {

    T accept(E e, D d);
}
