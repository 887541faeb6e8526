/*
 * Functional interface for an action with no arguments and no result.
 */
package net.dralania.functional;

@FunctionalInterface
public interface Consumption {

    void accept();
}
