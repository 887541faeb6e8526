/*
 * Records a nanosecond reading at construction and reports the whole milliseconds elapsed since
 * then, truncated, so 1.9 ms reads as 1.
 */
package net.dralania.dateTime;

import java.util.concurrent.TimeUnit;

/**
 * 计时器, 创建时开始计时
 */
public class Timer {

    private final long start = DateTimeKit.current(true);

    Timer() {
    }

    /**
     * 自开始计时起经过的毫秒数
     */
    public long duration() {
        return TimeUnit.NANOSECONDS.toMillis(DateTimeKit.current(true) - start);
    }
}
