/*
 * Cleanup hook that Event.clear calls on an element before discarding it.
 */
package net.dralania.disruptorKit;

/**
 * 事件执行结束后,如果事件需要清理,需要实现这个接口
 */
public interface EventEndClear {
    void clear();
}
