/*
 * Per-vehicle report that Gson fills from JSON and that can be passed between Android components
 * as a Parcelable. Gson sets the fields through their @SerializedName keys, using
 * DoubleToIntDeserializer for the average speed and DurationDeserializer for the three time
 * fields. writeToParcel and the Parcel constructor move only the seven int fields, in a fixed
 * order. CREATOR ties the two together for the Android framework.
 */
package com.ixvilin.arizto.movita.model.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ixvilin.arizto.common.util.Date;
import com.ixvilin.arizto.movita.gson.DoubleToIntDeserializer;
import com.ixvilin.arizto.movita.gson.DurationDeserializer;
import com.ixvilin.arizto.movita.model.rest.Report;

public class VehicleReport extends Report implements Parcelable {

    @SerializedName(value = "ise_baslama_zamani")
    private Date startTime;

    @SerializedName(value = "is_bitis_zamani")
    private Date quitTime;

    @SerializedName(value = "mesafe")
    private int distance;

    /**
     * Only this speed goes through a custom adapter, while highestSpeed uses Gson's default int
     * handling, so the two speed keys are parsed differently.
     */
    @JsonAdapter(DoubleToIntDeserializer.class)
    @SerializedName(value = "ort_hiz")
    private int averageSpeed;

    @SerializedName(value = "max_hiz")
    private int highestSpeed;

    @JsonAdapter(DurationDeserializer.class)
    @SerializedName(value = "hareket_suresi")
    private int moveTime;

    @JsonAdapter(DurationDeserializer.class)
    @SerializedName(value = "rolanti_suresi")
    private int idleTime;

    @JsonAdapter(DurationDeserializer.class)
    @SerializedName(value = "durma_suresi")
    private int stopTime;

    @SerializedName(value = "hiz_ihlali_sayisi")
    private int violation;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
     * field needs the same change in both places. startTime and quitTime are not read, so they are
     * null on a copy rebuilt from a Parcel. No Report state is read from the parcel either.
     */
    protected VehicleReport(Parcel in) {
        distance = in.readInt();
        averageSpeed = in.readInt();
        highestSpeed = in.readInt();
        moveTime = in.readInt();
        idleTime = in.readInt();
        stopTime = in.readInt();
        violation = in.readInt();
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getQuitTime() {
        return quitTime;
    }

    public void setQuitTime(Date quitTime) {
        this.quitTime = quitTime;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public int getHighestSpeed() {
        return highestSpeed;
    }

    public void setHighestSpeed(int highestSpeed) {
        this.highestSpeed = highestSpeed;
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

    public int getViolation() {
        return violation;
    }

    public void setViolation(int violation) {
        this.violation = violation;
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray returns a typed
     * array whose slots are all null.
     */
    public static final Creator<VehicleReport> CREATOR = new Creator<VehicleReport>() {
        @Override
        public VehicleReport createFromParcel(Parcel in) {
            return new VehicleReport(in);
        }

        @Override
        public VehicleReport[] newArray(int size) {
            return new VehicleReport[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(distance);
        parcel.writeInt(averageSpeed);
        parcel.writeInt(highestSpeed);
        parcel.writeInt(moveTime);
        parcel.writeInt(idleTime);
        parcel.writeInt(stopTime);
        parcel.writeInt(violation);
    }
}
