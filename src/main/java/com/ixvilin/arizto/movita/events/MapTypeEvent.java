package com.ixvilin.arizto.movita.events;

/**
 * Sent sticky when the user chooses a map type; carries a GoogleMap.MAP_TYPE_* value
 */
public class MapTypeEvent {

    private int type;

    public MapTypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
