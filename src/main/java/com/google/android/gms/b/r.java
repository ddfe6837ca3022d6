package com.google.android.gms.b;

import com.google.android.gms.common.internal.af;

import java.util.concurrent.Executor;

final class r<TResult> extends e<TResult> {
    // a guards c, d and e
    private final Object a = new Object();
    private final p<TResult> b = new p<>();
    private boolean c;
    private Exception e;
    private TResult d;

    // Fails unless the task has completed.
    private final void e() {
        af.a(this.c, "Task is not yet complete");
    }

    // Fails if the task has already completed.
    private final void f() {
        af.a(!this.c, "Task is already complete");
    }

    // Notifies the listeners if the task has already completed.
    private final void g() {
        synchronized(this.a) {
            if (!this.c) {
                return;
            }
        }

        this.b.a(this);
    }

    @Override
    public final e<TResult> a(Executor executor, a<TResult> listener) {
        this.b.a(new i(executor, listener));
        g();
        return this;
    }

    @Override
    public final e<TResult> a(Executor executor, c<? super TResult> listener) {
        this.b.a(new m(executor, listener));
        g();
        return this;
    }

    @Override
    public final e<TResult> a(Executor executor, b listener) {
        this.b.a(new k(executor, listener));
        g();
        return this;
    }

    public final void a(Exception exc) {
        af.a(exc, "Exception must not be null");
        synchronized (this.a) {
            f();
            this.c = true;
            this.e = exc;
        }
        this.b.a(this);
    }

    public final void a(TResult tresult) {
        synchronized (this.a) {
            f();
            this.c = true;
            this.d = tresult;
        }
        this.b.a(this);
    }

    @Override
    public final boolean a() {
        synchronized (this.a) {
            return this.c;
        }
    }

    @Override
    public final boolean b() {
        synchronized (this.a) {
            return this.c && this.e == null;
        }
    }

    @Override
    public final TResult c() {
        TResult tresult;
        synchronized (this.a) {
            e();
            if (this.e != null) {
                throw new d(this.e);
            }
            tresult = this.d;
        }
        return tresult;
    }

    @Override
    public final Exception d() {
        Exception exception;
        synchronized (this.a) {
            exception = this.e;
        }
        return exception;
    }

    public final boolean b(Exception exc) {
        af.a(exc, "Exception must not be null");
        synchronized (this.a) {
            if (this.c) {
                return false;
            }
            this.c = true;
            this.e = exc;
        }
        this.b.a(this);
        return true;
    }

    public final boolean b(TResult tresult) {
        synchronized (this.a) {
            if (this.c) {
                return false;
            }
            this.c = true;
            this.d = tresult;
        }
        this.b.a(this);
        return true;
    }
}
