/*
 * Gives each instance a random five-character key and stores its value under that key in the
 * calling thread's map of the shared instance. So each thread sees its own value, as with a JDK
 * ThreadLocal.
 */
package net.dralania.ObjectKit;

import net.dralania.ToolUtil;

/**
 * 模拟jdk的ThreadLocal类
 * 实现原理是共享线程Map
 */
public class ThreadLocalKit<T> {
    private final ConcurrentThreadLocalKit concurrentThreadLocalKit;
    private final String key;

    public ThreadLocalKit() {
        // 获取threadLocal单例
        this.concurrentThreadLocalKit = ConcurrentThreadLocalKit.getInstance();
        // 生成当前threadLocal的key
        this.key = getKey();
        // 设置初始值
        concurrentThreadLocalKit.set(key, null);
    }

    /**
     * 生成key,确保不会重复
     *
     * @return key
     */
    private String getKey() {
        String key = ToolUtil.getRandomString(5);
        // 确保key不重复
        if (concurrentThreadLocalKit.containsKey(key)) {
            return getKey();
        }
        return key;
    }

    /**
     * 设置值
     *
     * @param t 写入的目标内容
     */
    public void set(T t) {
        concurrentThreadLocalKit.set(key, t);
    }

    /**
     * 获取值
     *
     * @return 目标内容
     */
    public T get() {
        // An unchecked cast; a thread that never called set gets null.
        return (T) concurrentThreadLocalKit.get(key);
    }

    /**
     * 清空当前key
     */
    public void clear() {
        concurrentThreadLocalKit.clear(key);
    }

    /**
     * 清空当前线程所有key
     */
    public static void clearAll() {
        // Removes every instance's value for the calling thread at once.
        ConcurrentThreadLocalKit.getInstance().clear();
    }
}
