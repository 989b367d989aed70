/*
 * Turns a JSON object keyed by date strings into a list of reports of one concrete type. Each
 * entry whose key is four digits, a dash, two digits, a dash and two digits is parsed with a Gson
 * built once from the given builder, and its key is stored as the report's name. Entries with any
 * other key are skipped, and an object without such keys gives an empty list.
 */
package com.ixvilin.arizto.movita.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.ixvilin.arizto.movita.model.rest.Report;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class ReportListDeserializer<T extends Report> implements JsonDeserializer<List<T>> {

    private Gson gson;
    Type type;

    public ReportListDeserializer(GsonBuilder gsonBuilder, Class<T> type) {

        // Built once here, so the builder's adapters are fixed at construction.
        this.gson = gsonBuilder.create();
        this.type = type;
    }

    @Override
    public List<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        List<T> list = new ArrayList<T>();
        JsonObject jsonObject = json.getAsJsonObject();
        // Only entries keyed by a yyyy-MM-dd date are reports; the key becomes the report name
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            // Only the digit layout is checked, not whether the month or day is in range.
            if (entry.getKey().matches("\\d{4}-\\d{2}-\\d{2}")) {
                // Parsed as the class given to the constructor, not as the typeOfT of the list.
                T t = gson.fromJson(entry.getValue(), type);
                t.setName(entry.getKey());
                list.add(t);
            }
        }
        return list;
    }
}
