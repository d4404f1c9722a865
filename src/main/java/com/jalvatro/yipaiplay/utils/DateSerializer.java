/*
 * Gson serializer that writes a Date as its epoch milliseconds, so a Date 1000 ms past the epoch
 * becomes the JSON number 1000, which DateDeserializer turns back into the same Date.
 */
package com.jalvatro.yipaiplay.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

class DateSerializer implements JsonSerializer<Date> {

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getTime());
    }
}
