package com.google.android.gms.b;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Stand-in for Google's on-success listener wrapper under its shortened name: runs the listener
 * on its executor with the result of a task that succeeded.
 */
final class m<TResult> implements Consumer<e<TResult>> {
    private final Executor executor;
    private final c<? super TResult> listener;

    m(Executor executor, c<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void accept(e<TResult> task) {
        if (task.b()) {
            executor.execute(() -> listener.a(task.c()));
        }
    }
}
