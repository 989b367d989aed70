/*
 * REST response that wraps a DeviceSettings object.
 */
package net.ixvilin.arv.common.model.rest;

import lombok.Getter;
import lombok.Setter;
import net.ixvilin.arv.common.model.DeviceSettings;

public class SettingsResponse extends RestResponse {

    @Getter @Setter
    private DeviceSettings settings;

    public SettingsResponse() { }

    /**
     * Sets only the settings; nothing is passed to RestResponse.
     */
    public SettingsResponse(DeviceSettings settings) {
        setSettings(settings);
    }
}
