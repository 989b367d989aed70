/*
 * Deserializes a JSON number to an Integer by dividing it by 60 and rounding the result to the
 * nearest whole number, so 150 becomes 2.5 and then 3, and 29 becomes about 0.48 and then 0.
 */
package com.ixvilin.arizto.movita.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DurationDeserializer implements JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return Math.round(json.getAsFloat() / 60.0f);
    }
}
