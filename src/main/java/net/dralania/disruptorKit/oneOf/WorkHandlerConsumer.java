/*
 * Hands each Disruptor work event's element to the chain handler registered for its exact runtime
 * class in the shared WorkHandlerManage singleton.
 */
package net.dralania.disruptorKit.oneOf;

import com.lmax.disruptor.WorkHandler;

import net.dralania.designPattern.chain.ResponsibilityChainHandler;
import net.dralania.disruptorKit.Event;

/**
 * 指定类型事件处理程序
 */
public class WorkHandlerConsumer implements WorkHandler<Event<Object>> {

    // 获取责任链模式事件处理程序容器
    private final WorkHandlerManage workHandlerManage = WorkHandlerManage.getInstance();

    /**
     * The lookup key is getClass(), so a subclass instance does not match a handler registered for
     * its parent type, and a null element throws NullPointerException.
     */
    @Override
    public void onEvent(Event<Object> event) throws Exception {
        // 从event中获取指定类型的事件
        Object element = event.getElement();
        // 获取对应类型的事件处理程序
        ResponsibilityChainHandler<Object> workHandler = (ResponsibilityChainHandler<Object>) workHandlerManage.getWorkHandler(element.getClass());
        // 执行事件处理程序
        workHandler.handler(element);
    }
}
