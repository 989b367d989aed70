/*
 * Groups a username, password and media URI as private fields only.
 */
package com.ixvilin.arizto.movita.model.app;

public class Playable {

    private String username, password, mediaUri;
}
