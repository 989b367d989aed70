package net.ixvilin.arv.common.model.rest;

import lombok.Getter;
import lombok.Setter;

/**
 * Base of the media server's answers: a code and a message.
 */
public class RestResponse {
    @Getter @Setter
    private int code;
    @Getter @Setter
    private String message;

    public RestResponse() { }

    public RestResponse(int code, String message) {
        setCode(code);
        setMessage(message);
    }
}
