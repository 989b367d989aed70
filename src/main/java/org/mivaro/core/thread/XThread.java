/*
 * Runs a Runnable on its own thread, either once or, when recursive is set before start,
 * repeatedly until secureClose clears the run flag or the thread is interrupted. The static
 * createAndStart factories either wrap a plain Runnable or find a method annotated with RunMethod
 * on any object by reflection and invoke it with the given parameters. start sets the run flag
 * before the thread begins, so the loop in run holds on its first check. A static counter supplies
 * default thread names.
 */
package org.mivaro.core.thread;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.mivaro.core.exception.XThreadException;
import org.mivaro.core.interfaces.ICloseable;
import org.mivaro.core.log.LogManager;
import org.mivaro.core.log.Logger;

/**
 * An xThread is an wrapper to a thread, that allows the definition of custom behaviour in our xRunnable
 *
 */
public class XThread extends Thread implements ICloseable {

    /**
     * Incremented by every construction and reset to 0 once it passes 100000; the default name is
     * built before the increment, so the first thread without a name is "xThread-0".
     */
    private static int xId = 0;
    private Logger log = LogManager.getLogger(getClass().getName());

    private boolean recursive;
    /**
     * Written by secureClose or setRun on one thread and read by the worker's loop on another;
     * volatile makes the write visible to the loop.
     */
    private volatile boolean run;

    public XThread(Runnable target, String name) {
        super(target, name);
        xId++;
        if (xId > 100000) {
            xId = 0;
        }
    }

    public static int getxId() {
        return xId;
    }

    @Override
    public synchronized boolean secureClose() {
        // Clearing the flag ends the loop at its next check, and the interrupt wakes a target
        // blocked in sleep or wait so that check comes promptly.
        run = false;
        interrupt();
        return true;
    }

    public XThread(Runnable target) {
        this(target, "xThread-" + xId);
    }

    @Override
    public void start() {
        run = true;
        super.start();
    }

    @Override
    public void run() {
        // recursive is read here, once, so it must be set before start; the reflective factory
        // leaves it false, giving a single call.
        if (!recursive) {
            super.run();
        } else {
            while (run && !isInterrupted()) {
                super.run();
            }
        }
    }

    private static Runnable createRunnable(final Method runMethod, final Object caller, final Object... params) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    // An exception thrown by the target arrives wrapped in
                    // InvocationTargetException; it is logged and the thread ends normally.
                    runMethod.invoke(caller, params);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    LogManager.getLogger(XThread.class.getName()).error(runMethod.getName() + " failed", e);
                }
            }
        };
    }

    /**
     * It creates and start a new thread
     *
     * @param xRunnable calling object
     * @param params    variable params
     * @return new XThread
     */
    public static XThread createAndStart(Object xRunnable, Object... params) throws XThreadException {
        Method runMethod = null;
        // If several declared methods carry RunMethod, the last one in getDeclaredMethods order
        // wins.
        for (Method method : xRunnable.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(RunMethod.class)) {
                runMethod = method;
            }
        }
        if (runMethod == null) {
            throw new XThreadException("Passed object doesn't contain a runnable method");
        }
        XThread xThread = new XThread(createRunnable(runMethod, xRunnable, params));
        xThread.start();
        return xThread;
    }

    public static XThread createAndStart(Runnable runnable, boolean recursive) {
        XThread xThread = new XThread(runnable, recursive);
        xThread.start();
        return xThread;
    }

    public XThread(Runnable runnable, boolean recursive) {
        this(runnable);
        setRecursive(recursive);
    }

    /**
     * Repeats the given runnable under the same run flag and interrupt checks that the recursive
     * path of run uses.
     */
    private Runnable createRecursiveRunnable(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                while (run && !isInterrupted()) {
                    runnable.run();
                }
            }
        };
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }
}
