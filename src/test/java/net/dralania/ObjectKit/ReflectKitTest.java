/*
 * Checks that ReflectKit reads and writes a private field declared in a superclass, both by field
 * name and by Field object.
 */
package net.dralania.ObjectKit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ReflectKitTest {

    static class Parent {
        private String secret = "a";
    }

    static class Child extends Parent {
    }

    @Test
    void readsAndWritesAPrivateInheritedField() throws Exception {
        Child child = new Child();
        assertEquals("a", ReflectKit.getFieldValue(child, "secret"));
        ReflectKit.setFieldValue(child, "secret", "b");
        assertEquals("b", ReflectKit.getFieldValue(child, "secret"));
        // Reading through a Parent cast shows that the write reached the inherited field itself.
        assertEquals("b", ((Parent) child).secret);

        // Child declares no fields of its own, so index 0 of getAllFieldsList is the inherited
        // secret.
        ReflectKit.setFieldValue(child, ReflectKit.getAllFieldsList(Child.class).get(0), "c");
        assertEquals("c", ((Parent) child).secret);
    }
}
