/*
 * REST response that adds a free-form data string to the RestResponse fields.
 */
package net.ixvilin.arv.common.model.rest;

import lombok.Getter;
import lombok.Setter;

public class DataResponse extends RestResponse {
    @Getter @Setter
    private String data;
    public DataResponse() { }

    /**
     * Passes code and message to RestResponse; data stays null until set.
     */
    public DataResponse(int code, String message) {
        super(code, message);
    }
}
