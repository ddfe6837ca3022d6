package com.google.android.gms.b;

import java.util.concurrent.Executor;

/**
 * Stand-in for Google's task under its shortened name: a result or an exception that comes once,
 * and the listeners told of it. r is the task itself.
 */
public abstract class e<TResult> {
    /**
     * Adds a listener run on the executor once the task completes, either way.
     */
    public abstract e<TResult> a(Executor executor, a<TResult> listener);

    /**
     * Adds a listener run on the executor with the result once the task succeeds.
     */
    public abstract e<TResult> a(Executor executor, c<? super TResult> listener);

    /**
     * Adds a listener run on the executor with the exception once the task fails.
     */
    public abstract e<TResult> a(Executor executor, b listener);

    /**
     * Whether the task has completed.
     */
    public abstract boolean a();

    /**
     * Whether the task has completed with a result.
     */
    public abstract boolean b();

    /**
     * The result; throws d with the failure when the task failed.
     */
    public abstract TResult c();

    /**
     * The failure, or null.
     */
    public abstract Exception d();
}
