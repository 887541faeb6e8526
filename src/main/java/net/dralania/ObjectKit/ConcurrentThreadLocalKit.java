/*
 * Keeps a separate string-keyed map for each thread, held in one map keyed by the Thread object
 * and reached through one shared instance. Each call finds the calling thread's map through
 * Thread.currentThread() and creates it on first use. Entries stay until clear() removes the
 * thread's whole map.
 */
package net.dralania.ObjectKit;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentThreadLocalKit {
    // 为当前线程ThreadLocal开辟map存储空间
    private final Map<Thread, Map<String, Object>> concurrentThreadLocal = new ConcurrentHashMap<>();

    private ConcurrentThreadLocalKit() {
    }

    /**
     * 获取ThreadLocal单例
     */
    public static ConcurrentThreadLocalKit getInstance() {
        // The enum constant is built once, when the enum class is first loaded, so every call
        // returns the same instance.
        return ThreadLocalSingleEnum.INSTANCE.getThreadLocalKit();
    }

    /**
     * 判断是否包含key
     */
    public boolean containsKey(String key) {
        // Even a lookup creates an empty map for the calling thread if it has none yet.
        return getCurrentThreadLocal().containsKey(key);
    }

    /**
     * 设置值
     *
     * @param key key
     * @param obj 写入的目标内容
     */
    public void set(String key, Object obj) {
        getCurrentThreadLocal().put(key, obj);
    }

    /**
     * 获取值
     *
     * @param key key
     * @return 目标内容
     */
    public Object get(String key) {
        // Returns null both for a missing key and for a key stored with a null value.
        return getCurrentThreadLocal().get(key);
    }

    /**
     * 清空指定内容
     *
     * @param key key
     */
    public void clear(String key) {
        // Removes the key only from the calling thread's map; other threads keep their own values
        // under the same key.
        getCurrentThreadLocal().remove(key);
    }

    /**
     * 清空当前map
     */
    public void clear() {
        // 清空线程
        concurrentThreadLocal.remove(Thread.currentThread());
    }

    /**
     * 获取当前线程存储的数据
     *
     * @return 目标内容
     */
    private Map<String, Object> getCurrentThreadLocal() {
        // 根据当前线程获取存储对象，不存在则创建
        return concurrentThreadLocal.computeIfAbsent(Thread.currentThread(), k -> new HashMap<>());
    }

    /**
     * 单例枚举
     */
    private enum ThreadLocalSingleEnum {
        INSTANCE;
        private ConcurrentThreadLocalKit threadLocalKit;

        ThreadLocalSingleEnum() {
            this.threadLocalKit = new ConcurrentThreadLocalKit();
        }

        public ConcurrentThreadLocalKit getThreadLocalKit() {
            return threadLocalKit;
        }
    }
}
