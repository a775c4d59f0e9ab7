package utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilTest {

    @Test
    public void secToTimeSplitsSecondsIntoUnits() {
        TimeUtil t = new TimeUtil();
        assertEquals("0", t.secToTime(0));
        assertEquals("1分5秒", t.secToTime(65));
        assertEquals("1时2分5秒", t.secToTime(3725));
        assertEquals("99:59:59", t.secToTime(100 * 3600));
    }
}
