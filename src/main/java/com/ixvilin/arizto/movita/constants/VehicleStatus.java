/*
 * Integer codes for a vehicle's state. The values skip 4, so they don't form an unbroken range.
 */
package com.ixvilin.arizto.movita.constants;

public class VehicleStatus {
        public static final int STOPPED = 0;
        public static final int IDLING = 1;
        public static final int MOVING = 2;
        public static final int DEVICE_OPEN = 3;
        public static final int OPEN = 5;
}
