package com.ixvilin.arizto.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Calendar;

public class DateTest {

    @Test
    public void formatsAndArithmetic() {
        Date day = Date.create(2026, Calendar.DECEMBER, 17);
        assertEquals("2026-12-17", day.toString());
        assertEquals("17.12.2026", day.asString("dd.MM.yyyy"));
        assertEquals(2026, day.year());
        assertEquals(Calendar.DECEMBER, day.month());
        assertEquals(17, day.day());

        // Across a month and a year boundary, in place, keeping the format.
        assertEquals("2027-01-03", day.addDays(17).toString());
        assertEquals("2026-12-30 21:00:00",
                day.addDays(-3).setFormat("yyyy-MM-dd HH:mm:ss").addHours(-3).toString());

        // Times made from the clock or from milliseconds carry date and time.
        assertEquals(day.asString("yyyy-MM-dd HH:mm:ss"), new Date(day.getTime()).toString());
        assertEquals(new Date().asString("yyyy-MM-dd"), Date.today());
    }

    @Test
    public void gsonReadsAndWritesThroughDateAdapter() {
        Gson gson = new Gson();
        assertEquals("\"2026-12-17\"", gson.toJson(Date.create(2026, Calendar.DECEMBER, 17)));

        Date time = gson.fromJson("\"2026-12-17 08:05:09\"", Date.class);
        assertEquals("2026-12-17 08:05:09", time.toString());

        Date day = gson.fromJson("\"2026-02-28\"", Date.class);
        assertEquals("2026-02-28", day.toString());
        assertEquals(Calendar.FEBRUARY, day.month());

        assertNull(gson.fromJson("null", Date.class));
    }
}
