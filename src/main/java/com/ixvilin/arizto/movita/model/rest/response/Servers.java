/*
 * Pairs two ServerInfo entries read from separate JSON keys; either one stays null when its key is
 * missing, so callers must check it before calling getRtspUrl or any other accessor.
 */
package com.ixvilin.arizto.movita.model.rest.response;

import com.google.gson.annotations.SerializedName;

public class Servers {

    @SerializedName("media_sunucu")
    private ServerInfo mediaServer;

    @SerializedName("master_sunucu")
    private ServerInfo masterServer;

    public ServerInfo getMediaServer() {
        return mediaServer;
    }

    public void setMediaServer(ServerInfo mediaServer) {
        this.mediaServer = mediaServer;
    }

    public ServerInfo getMasterServer() {
        return masterServer;
    }

    public void setMasterServer(ServerInfo masterServer) {
        this.masterServer = masterServer;
    }
}
