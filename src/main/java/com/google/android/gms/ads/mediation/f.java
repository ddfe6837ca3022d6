/*
 * Holds state for a mediated ad: two boolean flags with setters, a Bundle of extras, two views and
 * a listener of type i. Callers read them through the final getters. Subclasses can override d(),
 * h() and the four empty hook methods, and can write the protected fields directly.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.bht;

@bht
public class f {
    private boolean g;
    protected boolean a;
    /**
     * Created per instance, so c() does not return null unless a subclass replaces the field.
     */
    protected Bundle c = new Bundle();
    private com.google.android.gms.ads.i listener;
    protected View d;
    private View e;
    protected boolean b;

    public View d() {
        return this.d;
    }

    

    public final View f() {
        return this.e;
    }

    public final com.google.android.gms.ads.i g() {
        return this.listener;
    }

    public final Bundle c() {
        return this.c;
    }

    public final boolean a() {
        return this.a;
    }

    public final boolean b() {
        return this.b;
    }

    public boolean h() {
        return this.g;
    }

    

    public final void a(com.google.android.gms.ads.i listener) {
        this.listener = listener;
    }

    

    public final void a(boolean enabled) {
        this.a = enabled;
    }

    

    public final void b(boolean paused) {
        this.b = paused;
    }

    

    public void a(View view) {
    }

    public void b(View view) {
    }

    public void c(View view) {
    }

    public void e() {
    }
}
