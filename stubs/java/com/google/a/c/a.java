package com.google.a.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for Gson's type capture under its shortened name: an anonymous subclass
 * new a<T>() {} keeps T, and b() gives it.
 */
public class a<T> {
    private final Type type;

    protected a() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public final Type b() {
        return type;
    }
}
