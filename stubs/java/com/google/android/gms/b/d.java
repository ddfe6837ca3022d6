package com.google.android.gms.b;

/**
 * Stand-in for Google's unchecked exception that carries a task's failure, under its shortened
 * name.
 */
public class d extends RuntimeException {
    public d(Throwable cause) {
        super(cause);
    }
}
