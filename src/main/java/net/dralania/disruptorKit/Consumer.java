/*
 * Base Disruptor consumer, usable as an EventHandler or a WorkHandler, that routes both onEvent
 * forms into one pipeline: before hook, consumption, then success or error hook, then finally
 * hook. Subclasses supply consumption and may override the hooks, while the onEvent methods are
 * final. Each hook runs inside its own try block that logs and swallows what it catches, so a
 * faulty hook does not stop the rest of the pipeline.
 */
package net.dralania.disruptorKit;

import com.lmax.disruptor.EventHandler;
import com.lmax.disruptor.WorkHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Consumer<T> implements EventHandler<Event<T>>, WorkHandler<Event<T>> {

    private final static Logger log = LoggerFactory.getLogger(Consumer.class);
    // 程序标记
    private final String name;

    public Consumer(String name) {
        this.name = name;
    }


    @Override
    public final void onEvent(Event<T> event) throws Exception {
        run(event);
    }

    /**
     * The sequence and endOfBatch arguments are ignored; both forms share run.
     */
    @Override
    public final void onEvent(Event<T> event, long sequence, boolean endOfBatch) throws Exception {
        run(event);
    }

    private void run(Event<T> event) {
        // A false result, or an exception from consumptionBefore, skips the event entirely,
        // including the finally hook.
        if (!runBefore(event)) return;

        try {
            if (log.isDebugEnabled()) {
                log.debug("- {} 开始处理事件...", name);
            }
            consumption(event);
            if (log.isDebugEnabled()) {
                log.debug("- {} 事件处理结束...", name);
            }
            runSuccess(event);
        } catch (Throwable e) {
            log.error("- {} 处理事件发生错误,错误信息为:", name, e);
            runError(event, e);
        } finally {
            runFinally(event);
        }
    }

    /**
     * proceed starts false, so an Exception from consumptionBefore counts as a refusal; an Error
     * is not caught here.
     */
    private boolean runBefore(Event<T> event) {
        boolean proceed = false;
        try {
            if (log.isDebugEnabled()) {
                log.debug("- {} 开始处理事件Before块...", name);
            }
            proceed = consumptionBefore(event);
            if (log.isDebugEnabled()) {
                log.debug("- {} 事件Before块处理结束...", name);
            }
        } catch (Exception e) {
            log.error("- {} 处理事件Before块发生错误,错误信息为:", name, e);
        }
        return proceed;
    }

    private void runSuccess(Event<T> event) {
        try {
            if (log.isDebugEnabled()) {
                log.debug("- {} 开始处理事件Success块...", name);
            }
            consumptionSuccess(event);
            if (log.isDebugEnabled()) {
                log.debug("- {} 事件Success块处理结束...", name);
            }
        } catch (Exception e) {
            log.error("- {} 处理事件Success块发生错误,错误信息为:", name, e);
        }
    }

    /**
     * Only Exception is caught, so an Error from consumptionError propagates out of onEvent once
     * the finally hook has run.
     */
    private void runError(Event<T> event, Throwable throwable) {
        try {
            if (log.isDebugEnabled()) {
                log.debug("- {} 开始处理事件Error块...", name);
            }
            consumptionError(event, throwable);
            if (log.isDebugEnabled()) {
                log.debug("- {} 事件Error块处理结束...", name);
            }
        } catch (Exception e) {
            log.error("- {} 处理事件Error块发生错误,错误信息为:", name, e);
        }
    }

    /**
     * Catches Throwable, so even an Error from consumptionFinally is only logged.
     */
    private void runFinally(Event<T> event) {
        try {
            if (log.isDebugEnabled()) {
                log.debug("- {} 开始处理事件Finally块...", name);
            }
            consumptionFinally(event);
            if (log.isDebugEnabled()) {
                log.debug("- {} 事件Finally块处理结束...", name);
            }
        } catch (Throwable e) {
            log.error("- {} 处理事件Finally块发生错误,错误信息为:", name, e);
        }
    }

    /**
     * 消费者处理逻辑
     *
     * @param event       发布的事件
     * @throws Exception
     */
    public abstract void consumption(Event<T> event) throws Exception;

    /**
     * 消费者处理事件 Before 逻辑
     *
     * @param event       发布的事件
     * @return 是否继续处理事件
     * @throws Exception
     */
    public boolean consumptionBefore(Event<T> event) throws Exception {
        // By default every event goes on to consumption.
        return true;
    }

    /**
     * 消费者处理事件执行正常且,后置事件
     *
     * @param event       发布的事件
     * @throws Exception
     */
    public void consumptionSuccess(Event<T> event) throws Exception {
    }

    /**
     * 消费者处理事件出错时,后置事件
     *
     * @param event       发布的事件
     * @throws Exception
     */
    public void consumptionError(Event<T> event, Throwable throwable) throws Exception {
    }

    /**
     * 消费者处理事件结束后,无论成功与否都会执行
     *
     * @param event       发布的事件
     * @throws Exception
     */
    public void consumptionFinally(Event<T> event) throws Exception {
    }
}
