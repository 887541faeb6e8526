/*
 * Checks ObjectKit's emptiness test over null, strings, collections, maps and arrays, and its
 * default values for primitives, wrappers, String and classes it can construct.
 */
package net.dralania.ObjectKit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import net.dralania.exception.ToolBoxException;

import org.junit.jupiter.api.Test;

class ObjectKitTest {

    /**
     * This class has only a one-argument constructor, so getDefaultValue cannot create it and
     * throws.
     */
    static class NoDefaultConstructor {
        NoDefaultConstructor(int value) {
        }
    }

    @Test
    void hasEmptyOverTheListedKinds() {
        // Null, the empty string, an empty list, map or set, and zero-length object, int or char
        // arrays all count as empty.
        for (Object empty : new Object[]{null, "", new ArrayList<>(), new HashMap<>(), new HashSet<>(), new Object[0], new int[0], new char[0]}) {
            assertTrue(ObjectKit.hasEmpty(empty), String.valueOf(empty));
        }
        // A space, a one-element list, a long array of length 1 and the number 0 are not empty,
        // and an empty ArrayDeque is reported not empty as well, so hasEmpty inspects only the
        // kinds it lists.
        for (Object notEmpty : new Object[]{" ", Collections.singletonList(1), new long[1], new ArrayDeque<>(), 0}) {
            assertFalse(ObjectKit.hasEmpty(notEmpty), String.valueOf(notEmpty));
        }
        // nullToDefault treats an empty string the same as null and returns the default.
        assertEquals("d", ObjectKit.nullToDefault("", "d"));
    }

    @Test
    void defaultValues() {
        assertEquals(0, ObjectKit.primitiveDefaultValue(int.class));
        // Wrapper classes get the same defaults as their primitives, String gets null, and any
        // other type throws.
        assertEquals(false, ObjectKit.primitiveDefaultValue(Boolean.class));
        assertNull(ObjectKit.primitiveDefaultValue(String.class));
        assertThrows(ToolBoxException.class, () -> ObjectKit.primitiveDefaultValue(Object.class));

        assertEquals(0L, ObjectKit.getDefaultValue(long.class));
        // Non-primitive classes are instantiated, so ArrayList yields a new empty list.
        assertEquals(new ArrayList<>(), ObjectKit.getDefaultValue(ArrayList.class));
        assertThrows(ToolBoxException.class, () -> ObjectKit.getDefaultValue(NoDefaultConstructor.class));
    }
}
