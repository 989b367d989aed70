/*
 * Request body with two string fields that Gson writes under the keys named in @SerializedName.
 */
package com.ixvilin.arizto.movita.model.rest.request;

import com.google.gson.annotations.SerializedName;

public class SimpleRequest {

    @SerializedName("grup_id")
    private String groupId;

    @SerializedName("plaka")
    private String plate;

    public SimpleRequest() {}

    /**
     * Arguments come plate first, then group id, which is the reverse of the field order, so
     * callers must pass them in this order.
     */
    public SimpleRequest(String plate, String groupId) {
        setGroupId(groupId);
        setPlate(plate);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }
}
