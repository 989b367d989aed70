package com.ixvilin.arizto.common.util;

import com.google.gson.annotations.JsonAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date that carries the format it is shown and sent in. Times made from the clock or from
 * milliseconds show as "yyyy-MM-dd HH:mm:ss", days made by create as "yyyy-MM-dd". Gson reads
 * and writes it through DateAdapter, as its toString.
 */
@JsonAdapter(DateAdapter.class)
public class Date extends java.util.Date {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE = "yyyy-MM-dd";

    private String format = DATE_TIME;

    public Date() {
        super();
    }

    public Date(long date) {
        super(date);
    }

    /**
     * Midnight of the given day; month is 0-based as in Calendar.
     */
    public static Date create(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return new Date(calendar.getTimeInMillis()).setFormat(DATE);
    }

    /**
     * Today as "yyyy-MM-dd", the name of today's report.
     */
    public static String today() {
        return new Date().asString(DATE);
    }

    public Date setFormat(String format) {
        this.format = format;
        return this;
    }

    public String asString(String format) {
        return new SimpleDateFormat(format, Locale.US).format(this);
    }

    public Date addDays(int days) {
        return add(Calendar.DAY_OF_MONTH, days);
    }

    public Date addHours(int hours) {
        return add(Calendar.HOUR_OF_DAY, hours);
    }

    public int year() {
        return get(Calendar.YEAR);
    }

    /**
     * 0-based, as in Calendar and DatePicker.
     */
    public int month() {
        return get(Calendar.MONTH);
    }

    public int day() {
        return get(Calendar.DAY_OF_MONTH);
    }

    private Date add(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this);
        calendar.add(field, amount);
        setTime(calendar.getTimeInMillis());
        return this;
    }

    private int get(int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this);
        return calendar.get(field);
    }

    @Override
    public String toString() {
        return asString(format);
    }
}
