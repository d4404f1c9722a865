/*
 * Gson deserializer that turns a JSON number of epoch milliseconds into a Date, reversing what
 * DateSerializer writes.
 */
package com.jalvatro.yipaiplay.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

class DateDeserializer implements JsonDeserializer {
    public Date parseDate(JsonElement json, Type type, JsonDeserializationContext context) {
        // Any element that is not a numeric primitive throws an exception rather than yielding
        // null.
        return new Date(json.getAsJsonPrimitive().getAsLong());
    }

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return parseDate(json, type, context);
    }
}
