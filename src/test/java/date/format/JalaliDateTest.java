package date.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JalaliDateTest {

    @Test
    public void toJulianDayGivesTheJulianDayNumber() {
        assertEquals(2451545, JalaliDate.toJulianDay(2000, 1, 1));
        assertEquals(2488101, JalaliDate.toJulianDay(2100, 2, 1));
        assertEquals(2460311, JalaliDate.toJulianDay(2024, 1, 1));
    }
}
