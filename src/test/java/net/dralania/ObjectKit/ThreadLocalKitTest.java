/*
 * Checks that a ThreadLocalKit value set on one thread is invisible from another thread and is
 * gone after clear.
 */
package net.dralania.ObjectKit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class ThreadLocalKitTest {

    @Test
    void valuesStayInTheirThread() throws Exception {
        ThreadLocalKit<String> local = new ThreadLocalKit<>();
        local.set("main");

        // The reference starts as "unset", so a null afterwards proves the other thread ran and
        // read null.
        AtomicReference<String> seen = new AtomicReference<>("unset");
        Thread other = new Thread(() -> seen.set(local.get()));
        other.start();
        other.join(5000);
        assertNull(seen.get());
        assertEquals("main", local.get());

        local.clear();
        assertNull(local.get());
    }
}
