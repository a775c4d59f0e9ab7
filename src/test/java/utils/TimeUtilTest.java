/*
 * Checks that TimeUtil.secToTime splits seconds into units, and that getLong's leading minutes do
 * not shift under a half-hour time zone.
 */
package utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtilTest {

    @Test
    public void secToTimeSplitsSecondsIntoUnits() {
        TimeUtil t = new TimeUtil();
        assertEquals("0", t.secToTime(0));
        assertEquals("1分5秒", t.secToTime(65));
        assertEquals("1时2分5秒", t.secToTime(3725));
        // 100 hours is 360000 s, and the test expects the fixed 99:59:59 for it instead of units.
        assertEquals("99:59:59", t.secToTime(100 * 3600));
    }

    @Test
    public void remainingMinutesIgnoreAHalfHourZone() {
        TimeZone zone = TimeZone.getDefault();
        // Kolkata is five and a half hours off UTC, so a zone offset leaking in would show as 30
        // extra minutes; finally restores the zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            String end = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss").format(new Date(System.currentTimeMillis() + 3725000));
            // 1 h 2 m 5 s left: the minutes past the hour are 02, not shifted by the zone's 30
            assertEquals("02", new TimeUtil().getLong(end).substring(0, 2));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
