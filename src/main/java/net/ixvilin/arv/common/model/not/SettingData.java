/*
 * Request payload carrying a whole DeviceSettings object, tagged "setSettings" by its one-argument
 * constructor.
 */
package net.ixvilin.arv.common.model.not;

import lombok.Getter;
import lombok.Setter;
import net.ixvilin.arv.common.model.DeviceSettings;

public class SettingData  extends Data {

    @Getter
    @Setter
    private DeviceSettings settings;

    /**
     * Leaves the settings null.
     */
    public SettingData() { }

    public SettingData(DeviceSettings settings) {
        setRequestType("setSettings");
        setSettings(settings);
    }
}
