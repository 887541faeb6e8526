/*
 * Functional interface for a callback that receives one value and returns nothing.
 */
package net.dralania.functional;

@FunctionalInterface
public interface Consumer<T> {

    void accept(T t);
}
