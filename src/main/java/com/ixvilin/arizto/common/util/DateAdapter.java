package com.ixvilin.arizto.common.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Gson adapter for dates. Writes a Date as its toString, in the format it carries (other dates as
 * "yyyy-MM-dd HH:mm:ss"); reads "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" into a Date that keeps the
 * format it was read in.
 */
public class DateAdapter extends TypeAdapter<java.util.Date> {

    @Override
    public void write(JsonWriter out, java.util.Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else if (value instanceof Date) {
            out.value(value.toString());
        } else {
            out.value(new Date(value.getTime()).toString());
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        String format = text.length() == Date.DATE.length() ? Date.DATE : Date.DATE_TIME;
        try {
            return new Date(new SimpleDateFormat(format, Locale.US).parse(text).getTime())
                    .setFormat(format);
        } catch (ParseException e) {
            throw new IOException(e);
        }
    }
}
