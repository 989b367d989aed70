/*
 * Describes one event with a type, a description, an integer value, a device id, a user and two
 * Date fields. The static factories each set a fixed type string and the description. Only
 * gpsEvent also sets intValue, so the other factories leave it at 0. Every instance starts with
 * its own eventTime built with the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ, while timestamp stays null
 * until it is set.
 */
package com.ixvilin.arizto.common.model;

import com.ixvilin.arizto.common.util.Date;

public class Event {

    /**
     * Holds whatever Date setFormat returns; setEventTime replaces it, pattern included.
     */
    private Date eventTime = new Date().setFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    private String description;

    private String deviceId;

    private String eventType;

    private int intValue;

    private Date timestamp;

    private String user;

    /**
     * Leaves every field except eventTime at its default: the strings and timestamp are null and
     * intValue is 0.
     */
    public Event() {
    }

    /**
     * Sets type, value and description; deviceId, user and timestamp stay null.
     */
    public Event(String eventType, String description, int intValue) {
        this.setEventType(eventType);
        this.setIntValue(intValue);
        this.setDescription(description);
    }

    /**
     * Example: alarmEvent("door") gives type "Alarm Set", description "door" and intValue 0.
     */
    public static Event alarmEvent(String description) {
        Event event = new Event();
        event.setEventType("Alarm Set");
        event.setDescription(description);
        return event;
    }

    public static Event receiveEvent(String description) {
        Event event = new Event();
        event.setEventType("Alarm Receive");
        event.setDescription(description);
        return event;
    }

    /**
     * The only factory that takes an integer; for example, gpsEvent("fix", 5) gives type "Gps
     * Event" with intValue 5.
     */
    public static Event gpsEvent(String description, int intValue) {
        Event event = new Event();
        event.setIntValue(intValue);
        event.setEventType("Gps Event");
        event.setDescription(description);
        return event;
    }

    public static Event timeEvent(String description) {
        Event event = new Event();
        event.setEventType("Time Set");
        event.setDescription(description);
        return event;
    }

    public static Event configSetEvent(String description) {
        Event event = new Event();
        event.setEventType("Remote Config Set");
        event.setDescription(description);
        return event;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Date getEventTime() {
        return eventTime;
    }

    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
