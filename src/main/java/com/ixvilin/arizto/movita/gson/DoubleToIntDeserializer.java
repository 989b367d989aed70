/*
 * Deserializes a JSON number to an Integer by reading it as a float and rounding it to the nearest
 * whole number, so 3.6 gives 4 and 2.5 gives 3.
 */
package com.ixvilin.arizto.movita.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DoubleToIntDeserializer implements JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return Math.round(json.getAsFloat());
    }
}
