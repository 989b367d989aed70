/*
 * Reads a JSON object and parses only its first entry's value as a GeneralReport, ignoring the
 * entry's key and all later entries. Parsing uses this class's own Gson, not the context passed
 * in, so only the adapters registered on that Gson apply.
 */
package com.ixvilin.arizto.movita.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.ixvilin.arizto.movita.model.rest.GeneralReport;

import java.lang.reflect.Type;
import java.util.Map;

import javax.inject.Inject;

public class ReportDeserializer implements JsonDeserializer<GeneralReport> {

    /**
     * Starts as a plain Gson; member injection replaces it with the provided one, but an instance
     * built with the bare constructor keeps this default.
     */
    @Inject Gson gson = new Gson();

    @Inject
    public ReportDeserializer() {
    }

    @Override
    public GeneralReport deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        // Only the first entry's value is read as the report
        Map.Entry<String, JsonElement> first = jsonObject.entrySet().iterator().next();

        return gson.fromJson(first.getValue(), GeneralReport.class);
    }
}
