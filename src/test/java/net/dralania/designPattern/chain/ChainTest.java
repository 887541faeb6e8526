/*
 * Exercises two chain styles. In ResponsibilityChain, links are joined by addHandler, each link
 * resolves the data and proceed decides whether the next one runs. ResponsibilityChainHandler runs
 * resolvers in order, feeds each resolver's after output to the next, and reports to an event
 * handler before the run, on an exception and at the end. record collects every call in order, so
 * the assertions compare whole sequences.
 */
package net.dralania.designPattern.chain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ChainTest {

    private final List<String> record = new ArrayList<>();

    /**
     * Builds a link that records name:data and returns the fixed proceed flag.
     */
    private ResponsibilityChain<String> link(String name, boolean proceed) {
        return new ResponsibilityChain<String>(name) {
            @Override
            public void resolve(String data) {
                record.add(name + ":" + data);
            }

            @Override
            public boolean proceed(String data) {
                return proceed;
            }
        };
    }

    /**
     * Builds a resolver whose after appends its name to the data; the one named boom throws from
     * resolve.
     */
    private AbstractHandlerResponsibilityChainResolver<String> resolver(String name) {
        return new AbstractHandlerResponsibilityChainResolver<String>(name) {
            @Override
            public void resolve(String data) {
                if (name.equals("boom")) throw new IllegalStateException("boom");
            }

            @Override
            public String after(String data) {
                return data + name;
            }
        };
    }

    /**
     * beforeEventHandler returns the fixed flag, while errors and the final data are recorded.
     */
    private ResponsibilityChainEventHandler<String> events(boolean before) {
        return new ResponsibilityChainEventHandler<String>() {
            @Override
            public boolean beforeEventHandler(String data) {
                return before;
            }

            @Override
            public void onEventExceptionHandler(String processName, String data, Exception e) {
                record.add("error " + processName + " " + data + " " + e.getMessage());
            }

            @Override
            public void afterEventHandler(String data) {
                record.add("after " + data);
            }
        };
    }

    @Test
    void linksRunInOrderUntilProceedIsFalse() throws Exception {
        ResponsibilityChain<String> first = link("1", true);
        first.addHandler(link("2", false)).addHandler(link("3", true));
        first.handler("x");
        // Link 2 returns false from proceed, so link 3 never runs even though it would proceed.
        assertEquals(Arrays.asList("1:x", "2:x"), record);
    }

    @Test
    void handlerPassesOutputOnAndReportsFailures() {
        ResponsibilityChainHandler<String> handler = new ResponsibilityChainHandler<String>()
                .addHandler(resolver("a")).addHandler(resolver("b"));
        handler.setEventHandler(events(true));
        handler.handler("x");
        // x passes through a and then b, each appending its name, so the after event sees xab.
        assertEquals(Arrays.asList("after xab"), record);

        handler.setEventHandler(events(false));
        // A false beforeEventHandler skips the whole run, so nothing is added to record.
        handler.handler("y");
        assertEquals(1, record.size());

        handler.addHandler(resolver("boom")).setEventHandler(events(true));
        handler.handler("z");
        // boom receives zab from a and b and throws; the error event gets its name, that data and
        // the message, and no after event follows, which leaves two entries.
        assertEquals("error boom zab boom", record.get(1));
        assertEquals(2, record.size());
    }

    @Test
    void aChainEventExceptionStopsTheChainThroughError() {
        ResponsibilityChainHandler<String> handler = new ResponsibilityChainHandler<String>()
                .addHandler(new AbstractHandlerResponsibilityChainResolver<String>("fail") {
                    @Override
                    public void resolve(String data) throws ChainEventException {
                        throw new ChainEventException("bad data");
                    }
                }).addHandler(resolver("b"));
        handler.setEventHandler(events(true));
        handler.handler("x");
        // A ChainEventException from the first resolver stops the chain, so b never appends; after
        // still fires with the untouched x, and no error is recorded.
        assertEquals(Arrays.asList("after x"), record);
    }
}
