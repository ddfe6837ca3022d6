package com.google.android.gms.b;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Consumer;

/**
 * Stand-in for Google's task listener queue under its shortened name: the listener wrappers wait
 * here until the task completes, then each runs once.
 */
final class p<TResult> {
    private final Object lock = new Object();
    private final Queue<Consumer<e<TResult>>> wrappers = new ArrayDeque<>();
    private boolean running;

    void a(Consumer<e<TResult>> wrapper) {
        synchronized (lock) {
            wrappers.add(wrapper);
        }
    }

    /**
     * Runs and removes each waiting wrapper, those added meanwhile too; a call made while another
     * runs them leaves the work to it.
     */
    void a(e<TResult> task) {
        synchronized (lock) {
            if (running) {
                return;
            }
            running = true;
        }
        while (true) {
            Consumer<e<TResult>> wrapper;
            synchronized (lock) {
                wrapper = wrappers.poll();
                if (wrapper == null) {
                    running = false;
                    return;
                }
            }
            wrapper.accept(task);
        }
    }
}
