/*
 * Mutable settings bean bundling recording path, quota, shutdown and autoplay options with the
 * camera list; carried by SettingData and SettingsResponse.
 */
package net.ixvilin.arv.common.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DeviceSettings {
    private String recordPath;
    private int quota;
    private boolean autoShutdown;
    private int shutdownTimeout;
    private boolean autoPlay;
    /**
     * Stays null unless a list is set or supplied.
     */
    private List<DeviceCamera> deviceCameraList;
}
