package com.google.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Stand-in for the JSON mapper under its shortened name: hands on to Gson.
 */
public final class e {
    private final Gson gson = new Gson();

    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String a(Object object) {
        return gson.toJson(object);
    }
}
