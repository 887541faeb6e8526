/*
 * Functional interface that receives an object and a map and returns nothing.
 */
package net.dralania.functional;

import java.util.Map;

@FunctionalInterface
public interface MapGroup<O, K, T> {

    void accept(O o, Map<K, T> map);
}
