package com.ixvilin.arizto.movita.events;

/**
 * Sent when vehicle info is updated
 */
public class VehicleUpdated {

}
