/*
 * Functional interface that supplies a value for a given reflective Field.
 */
package net.dralania.functional;

import java.lang.reflect.Field;

@FunctionalInterface
public interface FieldValueProvider {

    Object value(Field field);
}
