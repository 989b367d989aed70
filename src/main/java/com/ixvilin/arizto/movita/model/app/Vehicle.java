/*
 * Represents a vehicle parsed from JSON by Gson, stored in Realm under its plate as primary key,
 * and shown on screen through BindValue ids. SerializedName maps each field to its server key; the
 * three durations are read through DoubleToIntDeserializer and the timestamp through DateAdapter.
 * merge copies fresh data from another instance into this one at two levels. It never touches
 * identity fields such as plate, serial number, model, year, mileage and group, or the running
 * flag.
 */
package com.ixvilin.arizto.movita.model.app;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ixvilin.arizto.common.annotation.BindValue;
import com.ixvilin.arizto.common.util.DateAdapter;
import com.ixvilin.arizto.movita.gson.DoubleToIntDeserializer;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Calendar;
import java.util.Date;

public class Vehicle extends RealmObject {

    @PrimaryKey
    @SerializedName("plaka")
    @BindValue(id = "plate")
    private String plate;

    /**
     * Indexed for lookups by serial number, while the plate stays the primary key.
     */
    @Index
    @SerializedName("serial_number")
    private String serialNumber;

    @SerializedName("arac_modeli")
    @BindValue(id = "car_model")
    private String carModel;

    @SerializedName("yil")
    @BindValue(id = "build_year")
    private int buildYear;

    @SerializedName("kilometre")
    @BindValue(id = "mileage")
    private int mileage;

    @SerializedName("sofor_username")
    @BindValue(id = "driver_name")
    private String driverName;

    @SerializedName("grup_id")
    @BindValue(id = "group", formatted = true)
    private String groupName;

    @SerializedName("hiz")
    @BindValue(id = "speed", formatted = true)
    private int lastSpeed;

    @SerializedName("konum_y")
    @BindValue(id = "latitude")
    private double lastLatitude;

    @SerializedName("konum_x")
    @BindValue(id = "longitude")
    private double lastLongitude;

    @SerializedName("mesafe")
    @BindValue(id = "distance", formatted = true)
    private int dailyDistance;

    @SerializedName("adres")
    @BindValue(id = "address")
    private String lastAddress;

    @SerializedName("durum")
    private int status;

    @SerializedName("kaydeden_kamera_sayisi")
    @BindValue(id = "recording", formatted = true)
    private int recording;

    @SerializedName("goruntulenen_kamera_sayisi")
    @BindValue(id = "playing", formatted = true)
    private int playing;

    /**
     * Durations are read through DoubleToIntDeserializer rather than Gson's default int handling.
     */
    @JsonAdapter(DoubleToIntDeserializer.class)
    @SerializedName("hareket_suresi")
    @BindValue(id = "move_time")
    private int moveTime;

    @JsonAdapter(DoubleToIntDeserializer.class)
    @SerializedName("rolanti_suresi")
    @BindValue(id = "idle_time")
    private int idleTime;

    @JsonAdapter(DoubleToIntDeserializer.class)
    @SerializedName("durma_suresi")
    @BindValue(id = "stop_time")
    private int stopTime;

    @JsonAdapter(DateAdapter.class)
    @SerializedName("tarihzaman")
    @BindValue(id = "time")
    private Date lastTime;

    /**
     * No server key or binding id is declared for it; merge never copies it, so it keeps whatever
     * setRunning last stored.
     */
    private boolean running;

    public Vehicle() {
        // Starts at 1 January 1970 so lastTime is non-null until parsed JSON or a merge sets it.
        lastTime = com.ixvilin.arizto.common.util.Date.create(1970, Calendar.JANUARY, 1);
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public int getBuildYear() {
        return buildYear;
    }

    public void setBuildYear(int buildYear) {
        this.buildYear = buildYear;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getLastSpeed() {
        return lastSpeed;
    }

    public void setLastSpeed(int lastSpeed) {
        this.lastSpeed = lastSpeed;
    }

    public double getLastLatitude() {
        return lastLatitude;
    }

    public void setLastLatitude(double lastLatitude) {
        this.lastLatitude = lastLatitude;
    }

    public double getLastLongitude() {
        return lastLongitude;
    }

    public void setLastLongitude(double lastLongitude) {
        this.lastLongitude = lastLongitude;
    }

    public int getDailyDistance() {
        return dailyDistance;
    }

    public void setDailyDistance(int dailyDistance) {
        this.dailyDistance = dailyDistance;
    }

    public String getLastAddress() {
        return lastAddress;
    }

    public void setLastAddress(String lastAddress) {
        this.lastAddress = lastAddress;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRecording() {
        return recording;
    }

    public void setRecording(int recording) {
        this.recording = recording;
    }

    public int getPlaying() {
        return playing;
    }

    public void setPlaying(int playing) {
        this.playing = playing;
    }

    public int getMoveTime() {
        return moveTime;
    }

    public void setMoveTime(int moveTime) {
        this.moveTime = moveTime;
    }

    public int getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
    }

    public int getStopTime() {
        return stopTime;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }

    public com.ixvilin.arizto.common.util.Date getLastTime() {
        // Builds a new app Date from the stored milliseconds, so callers get the app's Date type
        // and changing it does not alter this vehicle; null stays null.
        return lastTime == null ? null : new com.ixvilin.arizto.common.util.Date(lastTime.getTime());
    }

    public void setLastTime(com.ixvilin.arizto.common.util.Date lastTime) {
        // The app Date is stored directly in the java.util.Date field, which this assignment shows
        // it extends.
        this.lastTime = lastTime;
    }

    public void merge(Vehicle vehicle) {

    }

    /**
     * flag picks how much to copy: 0 or less copies nothing, 1 copies position, time, speed,
     * address, status, driver and daily distance, and 2 or more also copies durations and camera
     * counts; for example, flag 2 passes both checks.
     */
    public void merge(Vehicle vehicle, int flag) {
        if (flag > 0) {
            setLastLatitude(vehicle.getLastLatitude());
            setLastLongitude(vehicle.getLastLongitude());
            // getLastTime on the source returns a copy, so the two vehicles never share one Date
            // object.
            setLastTime(vehicle.getLastTime());
            setLastSpeed(vehicle.getLastSpeed());
            setLastAddress(vehicle.getLastAddress());
            setStatus(vehicle.getStatus());
            setDriverName(vehicle.getDriverName());
            setDailyDistance(vehicle.dailyDistance);
        }
        if (flag > 1) {
            setMoveTime(vehicle.getMoveTime());
            setIdleTime(vehicle.getIdleTime());
            setStopTime(vehicle.getStopTime());
            setPlaying(vehicle.getPlaying());
            setRecording(vehicle.getRecording());
        }
    }
}
