/*
 * Links resolvers into a singly linked chain, each node passing its handlerEvent output to the
 * next.
 */
package net.dralania.designPattern.chain;

/**
 * 责任链的实现
 */
public abstract class ResponsibilityChain<T> extends AbstractHandlerResponsibilityChainResolver<T> {

    private ResponsibilityChain<T> chain = null;

    public ResponsibilityChain(String name) {
        super(name);
    }

    /**
     * Returns the added node so links can be chained; a second call replaces the earlier
     * successor.
     */
    public ResponsibilityChain<T> addHandler(ResponsibilityChain<T> chain) {
        this.chain = chain;
        return chain;
    }

    public void handler(T data) throws Exception{
        try {
            data = this.handlerEvent(data);
            if (null != chain) chain.handler(data);
        } catch (ChainDisconnectedException e) {
            // 结束责任链
        }
    }
}
