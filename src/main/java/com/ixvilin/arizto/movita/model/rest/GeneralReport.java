/*
 * Holds one aggregate report that Gson fills from JSON. Each field is bound to a JSON key through
 * @SerializedName. The three time fields are parsed by DurationDeserializer instead of Gson's
 * built-in int handling. Beyond that, the class only adds getters and setters on top of Report.
 */
package com.ixvilin.arizto.movita.model.rest;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ixvilin.arizto.movita.gson.DurationDeserializer;

public class GeneralReport extends Report {

    /**
     * Primitive ints keep 0 when their key is missing from the JSON, so a zero here cannot be told
     * apart from an absent value.
     */
    @SerializedName(value = "arac_sayisi")
    private int totalCar;

    /**
     * The adapter replaces Gson's default int conversion for this field only; idleTime and
     * stopTime repeat the same annotation, so any new duration field needs it too.
     */
    @JsonAdapter(DurationDeserializer.class)
    @SerializedName(value = "hareket_suresi")
    private int movingTime;

    @JsonAdapter(DurationDeserializer.class)
    @SerializedName(value = "rolanti_suresi")
    private int idleTime;

    @JsonAdapter(DurationDeserializer.class)
    @SerializedName(value = "durma_suresi")
    private int stopTime;

    @SerializedName(value = "goruntulenen_kamera_sayisi")
    private int playing;

    @SerializedName(value = "kaydeden_kamera_sayisi")
    private int recording;

    @SerializedName(value = "hiz_ihlali_sayisi")
    private int violation;

    @SerializedName(value = "mesafe")
    private int distance;

    public int getTotalCar() {
        return totalCar;
    }

    public void setTotalCar(int totalCar) {
        this.totalCar = totalCar;
    }

    public int getMovingTime() {
        return movingTime;
    }

    public void setMovingTime(int movingTime) {
        this.movingTime = movingTime;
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

    public int getPlaying() {
        return playing;
    }

    public void setPlaying(int playing) {
        this.playing = playing;
    }

    public int getRecording() {
        return recording;
    }

    public void setRecording(int recording) {
        this.recording = recording;
    }

    public int getViolation() {
        return violation;
    }

    public void setViolation(int violation) {
        this.violation = violation;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
