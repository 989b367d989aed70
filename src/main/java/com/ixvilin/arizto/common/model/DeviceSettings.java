/*
 * Holds four device options: a quota, whether auto shutdown is on, a shutdown timeout, and whether
 * auto play is on. The fields keep the Java defaults, 0 and false, until their setters run.
 */
package com.ixvilin.arizto.common.model;

public class DeviceSettings {

    private int quota;

    private boolean autoShutdown;

    private int shutdownTimeout;

    private boolean autoPlay;

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public boolean isAutoShutdown() {
        return autoShutdown;
    }

    public void setAutoShutdown(boolean autoShutdown) {
        this.autoShutdown = autoShutdown;
    }

    public int getShutdownTimeout() {
        return shutdownTimeout;
    }

    public void setShutdownTimeout(int shutdownTimeout) {
        this.shutdownTimeout = shutdownTimeout;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
