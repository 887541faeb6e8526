/*
 * Runs a list of resolvers in the order added, feeding each one's returned data to the next,
 * wrapped by optional before, error and after callbacks.
 */
package net.dralania.designPattern.chain;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResponsibilityChainHandler<T> {
    private static final Logger log = LoggerFactory.getLogger(ResponsibilityChainHandler.class);

    private List<AbstractHandlerResponsibilityChainResolver<T>> chainResolvers = new ArrayList<>();

    private ResponsibilityChainEventHandler<T> eventHandler;

    public ResponsibilityChainHandler<T> addHandler(AbstractHandlerResponsibilityChainResolver<T> chain) {
        chainResolvers.add(chain);
        return this;
    }

    public void setEventHandler(ResponsibilityChainEventHandler<T> eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void handler(T data) {
        if (null != eventHandler) {
            boolean beforeEvent = eventHandler.beforeEventHandler(data);
            // A false from beforeEventHandler skips every resolver and the after callback.
            if (!beforeEvent) {
                return;
            }
        }

        AbstractHandlerResponsibilityChainResolver<T> resolver = null;
        try {
            for (AbstractHandlerResponsibilityChainResolver<T> chainResolver : chainResolvers) {
                resolver = chainResolver;
                data = chainResolver.handlerEvent(data);
            }
        } catch (ChainDisconnectedException e) {
        } catch (Exception e) {
            if (null != eventHandler) {
                // Reports the resolver that was running and the data as returned by the last
                // completed step; the after callback is then skipped.
                eventHandler.onEventExceptionHandler(resolver != null ? resolver.getName() : null, data, e);
            } else {
                e.printStackTrace();
            }
            return;
        }
        // Also reached after a ChainDisconnectedException, which stops the loop early but still
        // counts as a normal end.
        if (null != eventHandler) {
            eventHandler.afterEventHandler(data);
        }
    }
}
