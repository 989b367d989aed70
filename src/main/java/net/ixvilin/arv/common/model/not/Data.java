package net.ixvilin.arv.common.model.not;

import lombok.Getter;
import lombok.Setter;

/**
 * Base of the requests sent to a device: the request type and the port to answer on.
 */
public class Data {

    @Getter @Setter
    private String requestType;
    @Getter @Setter
    private int port;

    public Data() { }

    public Data(int port, String requestType) {
        setPort(port);
        setRequestType(requestType);
    }
}
