/*
 * Drives Disruptor rings with this package's Consumer and with WorkHandlerManage. The first test
 * checks a Consumer's hook order for one normal and one failing event. The second registers a
 * ResponsibilityChainHandler for String in WorkHandlerManage and lets a two-worker pool route the
 * submitted elements to it. Latches count the expected calls, so each test waits for the consumer
 * threads before asserting.
 */
package net.dralania.disruptorKit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.lmax.disruptor.dsl.Disruptor;
import com.lmax.disruptor.util.DaemonThreadFactory;

import net.dralania.designPattern.chain.AbstractHandlerResponsibilityChainResolver;
import net.dralania.designPattern.chain.ResponsibilityChainHandler;
import net.dralania.disruptorKit.oneOf.WorkHandlerManage;
import net.dralania.exception.ToolBoxException;

import org.junit.jupiter.api.Test;

class DisruptorKitTest {

    @Test
    void consumerRunsItsHooksInOrder() throws Exception {
        // The list is synchronized because the consumer thread appends to it while the test thread
        // later reads it.
        List<String> record = Collections.synchronizedList(new ArrayList<>());
        // consumptionFinally counts down once per event, for either outcome.
        CountDownLatch done = new CountDownLatch(2);
        // A ring of 8 slots, since Disruptor requires a power of two; daemon threads do not keep
        // the JVM alive.
        Disruptor<Event<String>> disruptor = new Disruptor<>(DefaultEventFactory.factory(), 8, DaemonThreadFactory.INSTANCE);
        disruptor.handleEventsWith(new Consumer<String>("test") {
            @Override
            public void consumption(Event<String> event) {
                record.add("run " + event.getElement());
                if (event.getElement().equals("bad")) throw new IllegalStateException();
            }

            @Override
            public boolean consumptionBefore(Event<String> event) {
                // Returns the result of add, which is true, and consumption then goes ahead.
                return record.add("before " + event.getElement());
            }

            @Override
            public void consumptionSuccess(Event<String> event) {
                record.add("success " + event.getElement());
            }

            @Override
            public void consumptionError(Event<String> event, Throwable throwable) {
                // The exception thrown in consumption arrives here instead of escaping, and
                // finally still runs afterwards.
                record.add("error " + event.getElement());
            }

            @Override
            public void consumptionFinally(Event<String> event) {
                record.add("finally " + event.getElement());
                done.countDown();
            }
        });
        disruptor.start();
        Producer<String> producer = new Producer<>(disruptor.getRingBuffer());
        producer.submit("ok");
        producer.submit("bad");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        disruptor.shutdown();
        // Each event runs before, run, then success or error, then finally, and the single
        // consumer handles events in submit order.
        assertEquals(Arrays.asList("before ok", "run ok", "success ok", "finally ok",
                "before bad", "run bad", "error bad", "finally bad"), record);
    }

    @Test
    void workerPoolHandsEachElementToTheHandlerOfItsClass() throws Exception {
        List<Object> handled = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(3);
        ResponsibilityChainHandler<String> handler = new ResponsibilityChainHandler<String>()
                .addHandler(new AbstractHandlerResponsibilityChainResolver<String>("record") {
                    @Override
                    public void resolve(String data) {
                        handled.add(data);
                        done.countDown();
                    }
                });
        WorkHandlerManage manage = WorkHandlerManage.getInstance();
        manage.addWorkHandler(String.class, handler);
        // Registering String twice throws, and so does looking up the unregistered Integer, both
        // as ToolBoxException.
        assertThrows(ToolBoxException.class, () -> manage.addWorkHandler(String.class, handler));
        assertThrows(ToolBoxException.class, () -> manage.getWorkHandler(Integer.class));

        Disruptor<Event<Object>> disruptor = new Disruptor<>(DefaultEventFactory.factory(), 8, DaemonThreadFactory.INSTANCE);
        // consumerNum(2) supplies two work handlers, and in a worker pool each event goes to
        // exactly one of them.
        disruptor.handleEventsWithWorkerPool(manage.consumerNum(2));
        disruptor.start();
        Producer<Object> producer = new Producer<>(disruptor.getRingBuffer());
        for (String element : new String[]{"a", "b", "c"}) producer.submit(element);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        disruptor.shutdown();
        // The list is sorted first because two workers may finish in any order.
        assertEquals(Arrays.asList("a", "b", "c"), handled.stream().sorted().collect(java.util.stream.Collectors.toList()));
    }
}
