/*
 * Provides one participant in ordered locking: each holds a sequence number and a Condition, and
 * the owning OrderExecuteLockKit keeps the numbers in a map whose head is the next to run. lock
 * takes the kit's lock and waits until its own number is the head; unlock removes the number,
 * signals the new head's Condition and releases the kit's lock. lock and unlock must therefore be
 * called in pairs.
 */
package net.dralania.lock;

import java.util.concurrent.locks.Condition;

import net.dralania.dataStructure.LRULinkedHashMap;

/**
 * 顺序执行锁<br>
 * 由OrderExecuteLockKit按自增信号分配, 持有者按分配顺序依次进入锁定区域<br>
 * 前一个信号unlock后, 唤醒映射中下一个信号对应的Condition<br>
 */
public class ConditionLock {

    /*自增信号*/
    private final int incremental;
    /*信号对应的Condition*/
    private final Condition condition;
    private final OrderExecuteLockKit orderExecuteLockKit;

    ConditionLock(int incremental, Condition condition, OrderExecuteLockKit orderExecuteLockKit) {
        this.incremental = incremental;
        this.condition = condition;
        this.orderExecuteLockKit = orderExecuteLockKit;
    }

    /**
     * 获取锁, 直到之前分配的信号全部unlock
     * <p>
     * The head is checked in a loop under the kit's lock, so a signal sent before this thread
     * waits is not lost.
     */
    public void lock() {
        orderExecuteLockKit.getLock();
        final LRULinkedHashMap<Integer, Condition> signalMap = orderExecuteLockKit.getIncrementalSignalMap();
        // The int compares with the Integer key by value after unboxing; awaitUninterruptibly
        // ignores interrupts and re-checks the head each time it wakes.
        while (signalMap.getHead().getKey() != incremental) {
            condition.awaitUninterruptibly();
        }
    }

    /**
     * 释放锁, 并唤醒下一个信号
     */
    public void unlock() {
        try {
            final LRULinkedHashMap<Integer, Condition> signalMap = orderExecuteLockKit.getIncrementalSignalMap();
            // The number is removed before the head is read, so the signal goes to the next number
            // and not this one; the finally releases the kit's lock even if signalling throws.
            signalMap.remove(incremental);
            if (!signalMap.isEmpty()) {
                signalMap.getHead().getValue().signal();
            }
        } finally {
            orderExecuteLockKit.unlock();
        }
    }
}
