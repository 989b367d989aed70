package com.ixvilin.arizto.movita.model.rest.response;

import java.util.ArrayList;

import lombok.Getter;

/**
 * The payload of a "legacyApi" ListResponse: a plain list of names (recording days or files).
 * Read with a plain Gson, so the JSON key is the field name.
 */
public class PayloadV1 {

    @Getter
    private ArrayList<String> list;
}
