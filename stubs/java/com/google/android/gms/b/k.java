package com.google.android.gms.b;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Stand-in for Google's on-failure listener wrapper under its shortened name: runs the listener
 * on its executor with the exception of a task that failed.
 */
final class k<TResult> implements Consumer<e<TResult>> {
    private final Executor executor;
    private final b listener;

    k(Executor executor, b listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void accept(e<TResult> task) {
        if (!task.b()) {
            executor.execute(() -> listener.a(task.d()));
        }
    }
}
