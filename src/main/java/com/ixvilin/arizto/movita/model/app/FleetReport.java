/*
 * Holds one named fleet summary stored in Realm under its name, with totals copied from a
 * GeneralReport and exposed for binding through their BindValue ids. Besides the copied totals it
 * keeps three counters of vehicles moving, idling or stopped. The copy constructor does not fill
 * these counters; they are tallied by calling reset once and then inc for each vehicle status.
 */
package com.ixvilin.arizto.movita.model.app;

import com.ixvilin.arizto.common.annotation.BindValue;
import com.ixvilin.arizto.movita.constants.VehicleStatus;
import com.ixvilin.arizto.movita.model.rest.GeneralReport;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FleetReport extends RealmObject {

    @BindValue(id = "distance")
    private int distance;

    @BindValue(id = "idle_time")
    private int idleTime;

    @BindValue(id = "moving_time")
    private int movingTime;

    @PrimaryKey
    private String name;

    @BindValue(id = "playing")
    private int playing;

    @BindValue(id = "recording")
    private int recording;

    @BindValue(id = "stop_time")
    private int stopTime;

    @BindValue(id = "total_car")
    private int totalCar;

    @BindValue(id = "violation")
    private int violation;

    /**
     * Tally counters with no BindValue id; they start at 0 and change only through reset, inc and
     * their setters.
     */
    private int idling, moving, stopping;

    /**
     * Public no-argument constructor, which Realm needs to create model instances.
     */
    public FleetReport() {
    }

    /**
     * Copies every bound total from the report; the three counters keep their default of 0.
     */
    public FleetReport(GeneralReport generalReport) {
        setName(generalReport.getName());
        setViolation(generalReport.getViolation());
        setRecording(generalReport.getRecording());
        setPlaying(generalReport.getPlaying());
        setStopTime(generalReport.getStopTime());
        setMovingTime(generalReport.getMovingTime());
        setIdleTime(generalReport.getIdleTime());
        setTotalCar(generalReport.getTotalCar());
        setDistance(generalReport.getDistance());
    }

    public void reset() {
        // Must run before a new tally, since inc only adds to the current counts.
        stopping = moving = idling = 0;
    }

    /**
     * Any status other than MOVING or IDLING, including unknown codes, is counted as stopping; for
     * example, statuses MOVING, IDLING and one other code leave each counter at 1.
     */
    public void inc(int status) {
        if (status == VehicleStatus.MOVING)
            ++moving;
        else if (status == VehicleStatus.IDLING)
            ++idling;
        else
            ++stopping;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public int getMoving() {
        return moving;
    }

    public void setMoving(int moving) {
        this.moving = moving;
    }

    public int getIdling() {
        return idling;
    }

    public void setIdling(int idling) {
        this.idling = idling;
    }

    public int getStopping() {
        return stopping;
    }

    public void setStopping(int stopping) {
        this.stopping = stopping;
    }
}
