/*
 * Request payload naming a camera; the one-argument constructor tags it with request type "days".
 */
package net.ixvilin.arv.common.model.not;

import lombok.Getter;
import lombok.Setter;

public class DaysData extends Data {

    @Getter @Setter
    private String camera;

    public DaysData() { }

    public DaysData(String camera) {
        setRequestType("days");
        setCamera(camera);
    }
}
