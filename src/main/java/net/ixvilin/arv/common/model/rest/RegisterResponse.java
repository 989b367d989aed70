/*
 * REST response that carries a fleet number.
 */
package net.ixvilin.arv.common.model.rest;

import lombok.Getter;
import lombok.Setter;

public class RegisterResponse extends  RestResponse {
    @Getter @Setter
    private String fleetNo;

    public RegisterResponse() { }

    /**
     * Sets only fleetNo; nothing is passed to RestResponse.
     */
    public RegisterResponse(String fleetNo) {
        setFleetNo(fleetNo);
    }
}
