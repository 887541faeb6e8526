package net.dralania.designPattern.chain;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface HandlerResponsibilityChainResolver<T> {

    /**
     * Interface fields are implicitly static final, so every implementation shares this one
     * logger.
     */
    Logger log = LoggerFactory.getLogger(HandlerResponsibilityChainResolver.class);

    /**
     * 是否执行此处理单元
     *
     * @param data 传入参数
     * @return true 进入 resolve，否跳出
     */
    default boolean support(T data) {
        return true;
    }

    /**
     * 具体逻辑处理
     *
     * @param data 传入参数
     * @throws ChainEventException 链处理业务异常信息
     */
    void resolve(T data) throws ChainEventException;

    /**
     * 指定是否向下执行
     *
     * @param data 传入参数
     * @return 返回true则会执行下一个处理单元，返回false则会终止责任链执行
     */
    default boolean proceed(T data) {
        return true;
    }

    /**
     * 处理完成后的后置处理，可修改参数
     *
     * @param data 传入参数
     * @return 传入参数
     */
    default T after(T data) {
        return data;
    }

    /**
     * 错误处理程序
     *
     * @param data 传入参数
     * @param e    ChainEventException异常信息
     * @return 是否接受后续执行
     */
    default boolean error(T data, ChainEventException e) {
        // The return value is used as proceed, so returning false here stops the chain after
        // logging. Override it to continue past the failure.
        log.error("处理程序发生例外...", e);
        return false;
    }

    /**
     * 获取执行结果
     */
    default T result(T data) {
        return data;
    }
}
