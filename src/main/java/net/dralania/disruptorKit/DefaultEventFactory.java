/*
 * Gives Disruptor a factory that fills each ring-buffer slot with an empty Event.
 */
package net.dralania.disruptorKit;

import com.lmax.disruptor.EventFactory;

/**
 * 默认事件工厂类
 */
public class DefaultEventFactory {

    public static <T> EventFactory<Event<T>> factory() {
        return Event::new;
    }
}
