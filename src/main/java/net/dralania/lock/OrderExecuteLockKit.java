/*
 * Every ConditionLock it creates shares one lock. Signal numbers start at 1 and rise by one per
 * call. The package-private members expose the lock and the signal map to other classes in this
 * package.
 */
package net.dralania.lock;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import net.dralania.dataStructure.LRULinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 顺序执行锁工具<br>
 * 每次获取锁时分配一个自增信号，并基于同一个ReentrantLock创建对应的Condition<br>
 * 信号与Condition的对应关系保存在LRU映射中，供ConditionLock按顺序阻塞与唤醒线程<br>
 *
 */
public class OrderExecuteLockKit {
    private static final Logger log = LoggerFactory.getLogger(OrderExecuteLockKit.class);

    /*核心属性*/
    /*独占可重入锁*/
    private final ReentrantLock lock = new ReentrantLock();
    /*自增信号量*/
    private final AtomicInteger incrementalSignal = new AtomicInteger(0);
    /*信号量对应锁*/
    private final LRULinkedHashMap<Integer, Condition> incrementalSignalMap = new LRULinkedHashMap<>();

    // 需要控制条件原子操作
    public synchronized ConditionLock getConditionLock() {
        // 自增信号
        final int incremental = incrementalSignal.incrementAndGet();
        // All conditions come from the same lock, so awaiting or signalling any of them requires
        // holding that lock, taken through getLock.
        final Condition condition = lock.newCondition();
        // Done inside the synchronized method, so a signal number and its map entry appear
        // together for other callers of this method.
        incrementalSignalMap.put(incremental, condition);
        return new ConditionLock(incremental, condition, this);
    }

    void getLock() {
        lock.lock();
    }

    void unlock() {
        lock.unlock();
    }

    /**
     * Returns the live map, so changes made by callers affect this object.
     */
    LRULinkedHashMap<Integer, Condition> getIncrementalSignalMap() {
        return incrementalSignalMap;
    }

}
