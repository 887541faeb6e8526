/*
 * Runs caller-supplied functions under the read or write lock of one ReentrantReadWriteLock, so
 * readers run together while a writer excludes everyone. Each method locks, runs the function and
 * releases in finally, even when the function throws.
 */
package net.dralania.ObjectKit;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.dralania.functional.Consumption;
import net.dralania.functional.ConsumptionResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadWriteLockKit {
    private static final Logger log = LoggerFactory.getLogger(ReadWriteLockKit.class);
    /**
     * Both views come from the same lock. A thread holding the read lock that calls
     * exeWriteLockMethod on this instance waits forever, because a read lock cannot be upgraded; a
     * write holder may still take the read lock.
     */
    private final Lock readLock;
    private final Lock writeLock;

    /**
     * 默认非公平锁
     */
    public ReadWriteLockKit() {
        this(false);
    }

    /**
     * With fair set to true, the lock goes to the longest-waiting thread rather than to whichever
     * thread grabs it first.
     */
    public ReadWriteLockKit(boolean fair) {
        ReadWriteLock globalLock = new ReentrantReadWriteLock(fair);
        readLock = globalLock.readLock();
        writeLock = globalLock.writeLock();
    }

    /**
     * 执行读锁方法
     *
     * @param consumption 消费函数
     * @param <T>         返回值
     * @return 消费函数的返回值
     */
    public <T> T exeReadLockMethod(ConsumptionResult<T> consumption) {

        try {
            readLock.lock();
            return consumption.accept();
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 执行写锁方法
     *
     * @param consumption 消费函数
     * @param <T>         返回值
     * @return 消费函数的返回值
     */
    public <T> T exeWriteLockMethod(ConsumptionResult<T> consumption) {
        try {
            writeLock.lock();
            return consumption.accept();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * 执行写锁方法
     *
     * @param consumption 消费函数
     */
    public void exeWriteLockMethod(Consumption consumption) {
        try {
            writeLock.lock();
            consumption.accept();
        } finally {
            writeLock.unlock();
        }
    }
}
