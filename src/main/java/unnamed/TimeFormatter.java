package unnamed;

/**
 * The player's clock text for a time in milliseconds: "mm:ss", or "hh:mm:ss" from one hour on.
 */
public class TimeFormatter {

    /**
     * The fields never overflow: 3725000 ms gives "01:02:05" and 65000 ms gives "01:05".
     */
    public static String formatTime(long millis) {
        long hours = millis / (60 * 60 * 1000);
        long minutes = millis % (60 * 60 * 1000) / (60 * 1000);
        long seconds = millis % (60 * 1000) / 1000;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }
}
