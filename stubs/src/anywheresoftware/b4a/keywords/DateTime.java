// Stand-in for B4A's runtime (anywheresoftware.b4a): ticks (milliseconds) and their text forms.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTime {
    public static final long TicksPerSecond = 1000L;
    public static final long TicksPerMinute = 60 * TicksPerSecond;
    public static final long TicksPerHour = 60 * TicksPerMinute;
    public static final long TicksPerDay = 24 * TicksPerHour;

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(ticks));
    }

    /** Parses MM/dd/yyyy; an empty text holds no date and gives 0. */
    public static long DateParse(String date) throws ParseException {
        if (date.trim().length() == 0)
            return 0;
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(date).getTime();
    }
}
