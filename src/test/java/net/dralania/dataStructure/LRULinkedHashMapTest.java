/*
 * Checks ReadWriteLockKit's return values and its lock nesting, LRULinkedHashMap's head and tail
 * tracking, and that the map's bulk writes wait while a forEach is running.
 */
package net.dralania.dataStructure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import net.dralania.ObjectKit.ReadWriteLockKit;

import org.junit.jupiter.api.Test;

class LRULinkedHashMapTest {

    @Test
    void readWriteLockKitReturnsThroughTheLocks() {
        ReadWriteLockKit kit = new ReadWriteLockKit(true);
        List<String> list = new ArrayList<>();
        kit.exeWriteLockMethod(() -> {
            list.add("w");
        });
        // A writer may read, as it also holds the read lock.
        assertEquals("w1", kit.exeWriteLockMethod(() -> kit.exeReadLockMethod(() -> list.get(0) + list.size())));
    }

    @Test
    void headAndTailAfterPutsAndRemove() {
        LRULinkedHashMap<String, Integer> map = new LRULinkedHashMap<>();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        // Insertion order puts the first key at the head and the last at the tail, and both tail
        // getters agree.
        assertEquals("a", map.getHead().getKey());
        assertEquals("c", map.getTail().getKey());
        assertEquals("c", map.getTailByReflection().getKey());

        assertEquals(3, map.remove("c"));
        assertEquals(2, map.get("b"));
        // After the tail c is removed, b becomes the tail for both getters.
        assertEquals("b", map.getTail().getKey());
        assertEquals("b", map.getTailByReflection().getKey());
    }

    @Test
    void putAllAndClearWaitWhileForEachReads() throws Exception {
        LRULinkedHashMap<String, Integer> map = new LRULinkedHashMap<>();
        map.put("a", 1);
        // One writer calls putAll and the other calls clear, and the test expects both to block
        // while forEach is running.
        List<Thread> writers = Arrays.asList(new Thread(() -> map.putAll(Collections.singletonMap("b", 2))), new Thread(map::clear));
        map.forEach((k, v) -> {
            writers.forEach(Thread::start);
            // Parks the reading thread for 200 ms (200,000,000 ns) so the writers can reach the
            // lock; they must still be alive, which means they are waiting.
            LockSupport.parkNanos(200_000_000L);
            writers.forEach(writer -> assertTrue(writer.isAlive()));
        });
        // Once forEach returns, each writer must finish within five seconds.
        for (Thread writer : writers) {
            writer.join(5000);
            assertFalse(writer.isAlive());
        }
    }
}
