/*
 * Claims a ring-buffer slot, stores the element in its reused Event, then publishes it.
 */
package net.dralania.disruptorKit;

import com.alibaba.fastjson.JSON;
import com.lmax.disruptor.RingBuffer;

import net.dralania.Assert0;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 生产者,向队列里面投递数据
 */
public class Producer<T> {
    private final static Logger log = LoggerFactory.getLogger(Producer.class);

    private final RingBuffer<Event<T>> ringBuffer;

    public Producer(RingBuffer<Event<T>> ringBuffer) {
        Assert0.toolBox().notNull(ringBuffer, "RingBuffer 不可以为空");
        this.ringBuffer = ringBuffer;
    }

    public void submit(T element) {
        // The element is serialized to JSON only when trace logging is on.
        if (log.isTraceEnabled())
            log.trace("添加生产信息: {}", JSON.toJSONString(element));
        long sequence = ringBuffer.next();
        try {
            Event<T> event = ringBuffer.get(sequence);
            event.setElement(element);
        } finally {
            // Publishing in finally keeps a claimed sequence from going unpublished if storing
            // fails, which would stall consumers waiting on it.
            ringBuffer.publish(sequence);
        }
    }
}
