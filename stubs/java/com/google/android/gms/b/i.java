package com.google.android.gms.b;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Stand-in for Google's on-complete listener wrapper under its shortened name: runs the listener
 * on its executor.
 */
final class i<TResult> implements Consumer<e<TResult>> {
    private final Executor executor;
    private final a<TResult> listener;

    i(Executor executor, a<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void accept(e<TResult> task) {
        executor.execute(() -> listener.a(task));
    }
}
