/*
 * Mutable camera bean whose getters, setters, builder and constructors Lombok generates;
 * DeviceSettings holds a list of these.
 */
package net.ixvilin.arv.common.model;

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
public class DeviceCamera {
    private Long id;
    private String name;
    private String localIp;
    private Long localId;
    private boolean recording;
}
