/*
 * Functional interface that supplies a value for a name and its expected type.
 */
package net.dralania.functional;

@FunctionalInterface
public interface ValueProvider {

    Object value(String name, Class<?> type);
}
