package net.dralania.designPattern.chain;

/**
 * Hooks for ResponsibilityChainHandler. A false beforeEventHandler skips both the chain and
 * afterEventHandler.
 */
public interface ResponsibilityChainEventHandler<T> {
    /**
     * 处理事件之前处理（此处支持修改参数）
     * @param data 参数
     * @return 是否继续执行事件
     */
    default boolean beforeEventHandler(T data){return true;}

    /**
     * 责任链事件中出现异常 自定义处理
     * @param processName 出现异常的执行程序
     * @param data 传入参数
     * @param e 异常对象
     */
    void onEventExceptionHandler(String processName, T data, Exception e);

    /**
     * 事件处理后置拦截处理
     * @param data 处理后请求参数
     */
    default void afterEventHandler(T data){}
}
