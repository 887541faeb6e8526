/*
 * Keeps one process-wide map from event class to chain handler, and builds the consumers that read
 * it. The single instance is held by an enum constant, so it is created once, when the enum
 * initializes. Registration and lookup both lock that instance, so handlers can be added while
 * consumers are already looking them up.
 */
package net.dralania.disruptorKit.oneOf;

import java.util.HashMap;
import java.util.Map;

import net.dralania.Assert0;
import net.dralania.designPattern.chain.ResponsibilityChainHandler;

/**
 * 责任链模式 事件处理程序 管理
 * 使用单例模式
 */
public class WorkHandlerManage {

    /**
     * Keyed by exact Class, with at most one handler per type.
     */
    private final Map<Class<?>, ResponsibilityChainHandler<?>> handlerMap = new HashMap<>();

    private WorkHandlerManage() {
    }

    /**
     * 获取单例的WorkHandlerManage实例
     */
    public static WorkHandlerManage getInstance() {
        return WorkHandlerManageEnum.INSTANCE.getWorkHandlerManage();
    }

    private static enum WorkHandlerManageEnum {
        INSTANCE;
        WorkHandlerManage workHandlerManage;

        private WorkHandlerManageEnum() {
            this.workHandlerManage = new WorkHandlerManage();
        }

        public WorkHandlerManage getWorkHandlerManage() {
            return workHandlerManage;
        }
    }

    /**
     * 注册一个责任链模式处理器
     *
     * @param type    指定事件的类型
     * @param handler 对应类型的责任链模式的事件处理程序
     */
    public synchronized <T> void addWorkHandler(Class<T> type, ResponsibilityChainHandler<T> handler) {
        // A second registration for the same type is rejected before the put, so an existing
        // handler is never replaced.
        Assert0.toolBox()
                .notNull(type, "处理程序类型不可为空")
                .notNull(handler, "处理程序不可为空")
                .notTrue(handlerMap.containsKey(type), "已经存在指定类型的处理程序")
        ;
        handlerMap.put(type, handler);
    }

    /**
     * 根据指定类型获取对应的事件处理程序
     */
    public synchronized ResponsibilityChainHandler<?> getWorkHandler(Class<?> type) {
        // Checks for presence first, so an unregistered type goes to the assertion rather than
        // returning null.
        Assert0.toolBox().notTrue(!handlerMap.containsKey(type), "不存在指定类型的处理程序");
        return handlerMap.get(type);
    }

    /**
     * 根据 num 数量 创建 WorkHandlerConsumer
     */
    public WorkHandlerConsumer[] consumerNum(int num) {
        // Every consumer shares the same singleton map, and a num of zero gives an empty array.
        WorkHandlerConsumer[] consumers = new WorkHandlerConsumer[num];
        for (int i = 0; i < num; i++) {
            consumers[i] = new WorkHandlerConsumer();
        }
        return consumers;
    }

}
