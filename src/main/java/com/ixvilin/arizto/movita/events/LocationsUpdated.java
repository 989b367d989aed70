package com.ixvilin.arizto.movita.events;

/**
 * Sent when all vehicles locations are updated
 */
public class LocationsUpdated {

}
