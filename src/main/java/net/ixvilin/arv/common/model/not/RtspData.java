/*
 * Request payload for a camera and URI type; the three-argument constructor passes the port and
 * request type "livecams" to Data.
 */
package net.ixvilin.arv.common.model.not;

import lombok.Getter;
import lombok.Setter;

public class RtspData extends Data {

    @Getter @Setter
    private String camera;

    @Getter @Setter
    private String utiType;

    public RtspData() { }

    public RtspData(int port, String camera, String uriType) {
        super(port, "livecams");
        setCamera(camera);
        // The uriType argument is stored in the utiType field.
        setUtiType(uriType);
    }
}
