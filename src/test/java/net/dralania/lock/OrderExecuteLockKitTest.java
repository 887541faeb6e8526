/*
 * Checks that the locks handed out by one kit are entered in the order they were handed out,
 * whatever order threads arrive in.
 */
package net.dralania.lock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class OrderExecuteLockKitTest {

    @Test
    void lockedSectionsRunInHandOutOrder() throws Exception {
        OrderExecuteLockKit kit = new OrderExecuteLockKit();
        List<ConditionLock> locks = new ArrayList<>();
        for (int i = 0; i < 5; i++) locks.add(kit.getConditionLock());

        List<Integer> record = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        // Threads start from 5 down to 1, 20 ms apart, so the highest-numbered lock is requested
        // first and has to wait.
        for (int i = 5; i >= 1; i--) {
            final int number = i;
            Thread thread = new Thread(() -> {
                ConditionLock lock = locks.get(number - 1);
                lock.lock();
                try {
                    record.add(number);
                } finally {
                    lock.unlock();
                }
            });
            threads.add(thread);
            thread.start();
            Thread.sleep(20);
        }
        for (Thread thread : threads) {
            // The bounded join makes a stuck hand-off fail the isAlive check instead of hanging
            // the test.
            thread.join(5000);
            assertFalse(thread.isAlive());
        }
        // A record of 1 to 5 shows each lock was granted only after the one handed out before it
        // was released.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), record);
    }
}
