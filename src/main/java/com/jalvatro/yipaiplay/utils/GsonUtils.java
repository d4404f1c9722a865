/*
 * Builds a Gson that writes Date values through DateSerializer and reads them through
 * DateDeserializer, with the date style set to DateFormat.LONG.
 */
package com.jalvatro.yipaiplay.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.util.Date;

public class GsonUtils {
    public static Gson createGson()
    {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder .registerTypeAdapter(Date.class, new DateSerializer()).setDateFormat(DateFormat.LONG);
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer()).setDateFormat(DateFormat.LONG);
        Gson gson = gsonBuilder.create();
        return gson;
    }
}
