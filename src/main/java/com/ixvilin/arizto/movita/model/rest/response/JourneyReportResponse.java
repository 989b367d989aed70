/*
 * Wraps the list that Gson reads from the single JSON key; the list stays null when that key is
 * absent, so callers should check it before iterating.
 */
package com.ixvilin.arizto.movita.model.rest.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JourneyReportResponse {

    @SerializedName(value = "seyahat_raporu")
    private List<JourneyReport> list;

    public List<JourneyReport> getList() {
        return list;
    }

    public void setList(List<JourneyReport> list) {
        this.list = list;
    }
}
