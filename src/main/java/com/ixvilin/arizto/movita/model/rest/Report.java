package com.ixvilin.arizto.movita.model.rest;

import lombok.Getter;
import lombok.Setter;

/**
 * Base of the day reports. The name is the report's day ("yyyy-MM-dd"), set by
 * ReportListDeserializer from the key the report came under.
 */
public class Report {

    @Getter
    @Setter
    private String name;
}
