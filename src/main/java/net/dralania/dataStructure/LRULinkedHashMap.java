/*
 * Wraps an insertion-ordered LinkedHashMap so its main reads and writes go through one
 * ReentrantReadWriteLock. get, forEach and the head and tail lookups take the shared read lock, so
 * they may overlap one another, while put, remove, putAll and clear take the exclusive write lock.
 * Each overridden method passes its super call as a callback to one of two private helpers that
 * lock, run it and unlock.
 */
package net.dralania.dataStructure;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.BiConsumer;

import net.dralania.ObjectKit.ReflectKit;
import net.dralania.exception.ToolBoxException;
import net.dralania.functional.ConsumptionResult;

/**
 * 带读写锁的 LinkedHashMap
 * <p>
 * 使用读写锁,避免同时读取数据抛出ConcurrentModificationException
 */
public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V> {

    private final Lock readLock;
    private final Lock writeLock;

    public LRULinkedHashMap() {
        ReadWriteLock globalLock = new ReentrantReadWriteLock();
        this.readLock = globalLock.readLock();
        this.writeLock = globalLock.writeLock();
    }

    public V get(Object key) {
        return exeReadLockMethod(() -> super.get(key));
    }

    public V put(K key, V value) {
        return exeWriteLockMethod(() -> super.put(key,value));
    }

    public V remove(Object key) {
        return exeWriteLockMethod(() -> super.remove(key));
    }

    public void putAll(Map<? extends K, ? extends V> m) {
        exeWriteLockMethod(() -> {
            super.putAll(m);
            return null;
        });
    }

    public void clear() {
        exeWriteLockMethod(() -> {
            super.clear();
            return null;
        });
    }

    public void forEach(BiConsumer<? super K, ? super V> action) {
        // The action runs under the read lock, so a write to this map from it would wait forever.
        exeReadLockMethod(() -> {
            super.forEach(action);
            return null;
        });
    }

    /**
     * 获取 Map 头部
     */
    public Map.Entry<K, V> getHead() {
        // Takes the first entry in insertion order; on an empty map the iterator's next throws
        // NoSuchElementException.
        return exeReadLockMethod(() -> entrySet().iterator().next());
    }

    /**
     * 获取 Map 尾部
     */
    public Map.Entry<K, V> getTail() {
        // Walks every entry to reach the last one, so the cost grows with the map's size; an empty
        // map yields null.
        return exeReadLockMethod(() -> {
            Iterator<Map.Entry<K, V>> iterator = entrySet().iterator();
            Map.Entry<K, V> tail = null;
            while (iterator.hasNext())
                tail = iterator.next();
            return tail;
        });
    }

    /**
     * 通过反射获取 Map 尾部
     */
    public Map.Entry<K, V> getTailByReflection() {
        return exeReadLockMethod(() -> {
            try {
                // Reads the map's internal field named tail through ReflectKit instead of
                // iterating; an IllegalAccessException comes back wrapped in ToolBoxException.
                return (Map.Entry<K, V>) ReflectKit.getFieldValue(this, "tail");
            } catch (IllegalAccessException e) {
                throw new ToolBoxException(e);
            }
        });
    }

    /**
     * The unlock in finally runs whether the callback returns or throws, so a failing action does
     * not leave the lock held.
     */
    private <T> T exeReadLockMethod(ConsumptionResult<T> consumption) {
        try {
            readLock.lock();
            return consumption.accept();
        } finally {
            readLock.unlock();
        }
    }

    private <T> T exeWriteLockMethod(ConsumptionResult<T> consumption) {
        try {
            writeLock.lock();
            return consumption.accept();
        } finally {
            writeLock.unlock();
        }
    }
}
