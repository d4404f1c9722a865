package com.jalvatro.yipaiplay.utils;

import java.util.Date;

public class GsonUtils {
    public static com.google.gson.e createGson()
    {
        com.google.gson.f gsonBuilder = new com.google.gson.f();
        // Date values are handled by DateSerializer and DateDeserializer, registered for
        // Date.class.
        gsonBuilder .a(Date.class, new DateSerializer()).a(1);
        gsonBuilder.a(Date.class, new DateDeserializer()).a(1);
        com.google.gson.e gson = gsonBuilder.a();
        return gson;
    }
}
