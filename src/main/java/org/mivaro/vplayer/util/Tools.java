package org.mivaro.vplayer.util;

import java.util.Locale;

public class Tools {

    /**
     * Formats a media time for the player's labels: 83000 gives "01:23", 3723000 gives "1:02:03".
     */
    public static String millisToString(long millis) {
        long s = millis / 1000;
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
