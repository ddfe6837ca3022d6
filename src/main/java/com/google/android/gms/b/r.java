package com.google.android.gms.b;

import com.google.android.gms.common.internal.af;

import java.util.concurrent.Executor;

final class r<TResult> extends e<TResult> {
    // lock guards complete, result and exception
    private final Object lock = new Object();
    private final p<TResult> listenerQueue = new p<>();
    private boolean complete;
    private Exception exception;
    private TResult result;

    // Fails unless the task has completed.
    private final void checkComplete() {
        af.a(this.complete, "Task is not yet complete");
    }

    // Fails if the task has already completed.
    private final void checkNotComplete() {
        af.a(!this.complete, "Task is already complete");
    }

    // Notifies the listeners if the task has already completed.
    private final void notifyListenersIfComplete() {
        synchronized(this.lock) {
            if (!this.complete) {
                return;
            }
        }

        this.listenerQueue.a(this);
    }

    @Override
    public final e<TResult> a(Executor executor, a<TResult> listener) {
        this.listenerQueue.a(new i(executor, listener));
        notifyListenersIfComplete();
        return this;
    }

    @Override
    public final e<TResult> a(Executor executor, c<? super TResult> listener) {
        this.listenerQueue.a(new m(executor, listener));
        notifyListenersIfComplete();
        return this;
    }

    @Override
    public final e<TResult> a(Executor executor, b listener) {
        this.listenerQueue.a(new k(executor, listener));
        notifyListenersIfComplete();
        return this;
    }

    public final void a(Exception exc) {
        af.a(exc, "Exception must not be null");
        synchronized (this.lock) {
            checkNotComplete();
            this.complete = true;
            this.exception = exc;
        }
        this.listenerQueue.a(this);
    }

    public final void a(TResult result) {
        synchronized (this.lock) {
            checkNotComplete();
            this.complete = true;
            this.result = result;
        }
        this.listenerQueue.a(this);
    }

    @Override
    public final boolean a() {
        synchronized (this.lock) {
            return this.complete;
        }
    }

    @Override
    public final boolean b() {
        synchronized (this.lock) {
            return this.complete && this.exception == null;
        }
    }

    @Override
    public final TResult c() {
        synchronized (this.lock) {
            checkComplete();
            if (this.exception != null) {
                throw new d(this.exception);
            }
            return this.result;
        }
    }

    @Override
    public final Exception d() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    public final boolean b(Exception exc) {
        af.a(exc, "Exception must not be null");
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.exception = exc;
        }
        this.listenerQueue.a(this);
        return true;
    }

    public final boolean b(TResult result) {
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.result = result;
        }
        this.listenerQueue.a(this);
        return true;
    }
}
