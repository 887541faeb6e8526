/*
 * Functional interface whose single method takes no arguments and returns a Collection.
 */
package net.dralania.functional;

import java.util.Collection;

@FunctionalInterface
public interface CollectionConsumption<T> {

    Collection<T> accept();
}
