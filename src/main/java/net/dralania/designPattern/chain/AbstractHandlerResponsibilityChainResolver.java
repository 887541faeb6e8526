/*
 * Base resolver that keeps a name and runs one chain step through the resolver hooks, returning
 * the data for the next step.
 */
package net.dralania.designPattern.chain;

/**
 * 责任链抽象
 */
public abstract class AbstractHandlerResponsibilityChainResolver<T> implements HandlerResponsibilityChainResolver<T> {

    private String name;

    public AbstractHandlerResponsibilityChainResolver(String name) {
        this.name = name;
    }

    /**
     * Unsupported data passes through unchanged; on ChainEventException, error decides whether to
     * continue; result runs in both cases, then a false verdict throws ChainDisconnectedException.
     */
    public T handlerEvent(T data) throws Exception{
        boolean support = support(data);
        if (support) {
            boolean proceed;
            try {
                resolve(data);  // 处理数据
                data = after(data);  // 对数据进行后置处理
                proceed = proceed(data);  // 是否通过处理
            } catch (ChainEventException e) {
                proceed = error(data, e);  // 处理程序发生异常
            }
            data = result(data);  // 获取执行结果
            if (!proceed) throw new ChainDisconnectedException();
        }
        return data;
    }

    public String getName() {
        return name;
    }
}
