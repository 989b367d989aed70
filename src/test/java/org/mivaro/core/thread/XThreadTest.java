/*
 * Tests XThread's two ways of running code. Given an object whose class is marked @XRunnable,
 * createAndStart finds its @RunMethod and calls it on a new thread with the trailing arguments.
 * Given a Runnable and true, it calls run again and again until secureClose. Results come back
 * through latches and a queue because the work runs off the test thread.
 */
package org.mivaro.core.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.mivaro.core.exception.XThreadException;

/**
 * XThread runs a @RunMethod with the given arguments, or a Runnable repeatedly until closed.
 */
public class XThreadTest {

    @XRunnable
    public static class Greeter {
        volatile String greeting;
        /**
         * Counted down only after greeting is set, so a successful await means the value is
         * visible to the test.
         */
        final CountDownLatch done = new CountDownLatch(1);

        @RunMethod
        public void greet(String name, int times) {
            greeting = name + times;
            done.countDown();
        }
    }

    @Test
    public void createAndStartRunsTheRunMethodWithItsArguments() throws Exception {
        Greeter greeter = new Greeter();

        // "x" and 3 match greet(String, int) in order; the 3 is passed boxed.
        XThread thread = XThread.createAndStart(greeter, "x", 3);

        assertTrue(greeter.done.await(3, TimeUnit.SECONDS));
        assertEquals("x3", greeter.greeting);
        thread.join(3000);
        assertFalse(thread.isAlive());
    }

    @XRunnable
    public static class Failing {
        @RunMethod
        public void fail() {
            throw new IllegalStateException("listener failed");
        }
    }

    @Test
    public void aRunMethodThatThrowsIsLogged() throws Exception {
        final BlockingQueue<LogRecord> records = new ArrayBlockingQueue<>(10);
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                records.offer(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler is attached to the logger named after XThread, so it captures what XThread
        // logs.
        Logger logger = Logger.getLogger(XThread.class.getName());
        logger.addHandler(handler);
        try {
            XThread.createAndStart(new Failing()).join(3000);
            LogRecord record = records.poll(3, TimeUnit.SECONDS);
            // The logged throwable wraps the method's exception, which is why the message is read
            // from its cause.
            assertEquals("listener failed", record.getThrown().getCause().getMessage());
        } finally {
            // Loggers are shared by name, so the handler is removed for the tests that follow.
            logger.removeHandler(handler);
        }
    }

    @Test(expected = XThreadException.class)
    public void anObjectWithoutARunMethodIsRefused() throws Exception {
        // Object has no @RunMethod, so createAndStart throws instead of starting a thread.
        XThread.createAndStart(new Object(), "x");
    }

    @Test
    public void aRecursiveThreadRepeatsUntilClosed() throws Exception {
        // Reaching zero proves run was called at least three times.
        final CountDownLatch several = new CountDownLatch(3);
        XThread thread = XThread.createAndStart(new Runnable() {
            @Override
            public void run() {
                several.countDown();
                try {
                    // The short sleep keeps the repeated calls from spinning, and the catch block
                    // restores the interrupt flag.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }, true);

        assertTrue(several.await(3, TimeUnit.SECONDS));
        // secureClose stops the repetition, so the thread can be joined.
        thread.secureClose();
        thread.join(3000);
        assertFalse(thread.isAlive());
    }
}
