/*
 * Holds a list of camera descriptions for Gson to fill. No field carries @SerializedName, so the
 * JSON keys must match the Java field names exactly unless the Gson instance applies a naming
 * policy.
 */
package com.ixvilin.arizto.movita.model.rest.response;

import java.util.List;

public class PayloadCameras {

    /**
     * Null when the payload key is missing from the JSON.
     */
    private List<Camera> payload;

    public List<Camera> getPayload() {
        return payload;
    }

    public void setPayload(List<Camera> payload) {
        this.payload = payload;
    }

    /**
     * Static, so Gson can create instances without an enclosing PayloadCameras object.
     */
    public static class Camera {

        private String name;
        private String profile;
        private String recordingFormat;
        private String liveProtocol;
        private String liveEndpoint;
        /**
         * The JSON key for this flag is the field name isRecording, while the accessors are named
         * isRecording and setRecording; renaming the field changes the key Gson expects.
         */
        private boolean isRecording;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getRecordingFormat() {
            return recordingFormat;
        }

        public void setRecordingFormat(String recordingFormat) {
            this.recordingFormat = recordingFormat;
        }

        public String getLiveProtocol() {
            return liveProtocol;
        }

        public void setLiveProtocol(String liveProtocol) {
            this.liveProtocol = liveProtocol;
        }

        public boolean isRecording() {
            return isRecording;
        }

        public void setRecording(boolean isRecording) {
            this.isRecording = isRecording;
        }

        public String getLiveEndpoint() {
            return liveEndpoint;
        }

        public void setLiveEndpoint(String liveEndpoint) {
            this.liveEndpoint = liveEndpoint;
        }
    }
}
