/*
 * Reads the clock either as a nanosecond counter for measuring intervals or as epoch milliseconds,
 * and starts Timers.
 */
package net.dralania.dateTime;

/**
 * 时间工具
 */
public class DateTimeKit {

    private DateTimeKit() {
    }

    /**
     * 当前时间
     *
     * @param isNano 是否为纳秒; false 时为自1970年起的毫秒
     */
    public static long current(boolean isNano) {
        // nanoTime has no fixed origin, so only differences between two readings mean anything.
        return isNano ? System.nanoTime() : System.currentTimeMillis();
    }

    /**
     * 创建并开始计时
     */
    public static Timer timer() {
        return new Timer();
    }
}
