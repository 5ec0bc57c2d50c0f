/*
 * Checks the two date formatters against fixed days. Each test sets the default locale, turns a
 * Gregorian date at UTC midnight into epoch milliseconds and compares the formatter's text for UTC
 * with the expected string. One test also changes the default time zone. tearDown puts back the
 * locale and zone captured when the test instance was built, so changed defaults don't leak into
 * later tests.
 */
package date.format;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class JalaliDateFormatterTest {

    /**
     * Captured at construction, before any test changes the defaults, so tearDown can restore
     * them.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone timeZone = TimeZone.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        TimeZone.setDefault(timeZone);
    }

    /** Month lengths, the leap Esfand 30 before the year's turn, and the days of 2100. */
    @Test
    public void formatsTheJalaliDate() throws Exception {
        // The expected weekday and month names are English, and the US locale fixes them.
        Locale.setDefault(Locale.US);
        assertEquals("Saturday, 31 Shahrivar 1403", jalali(2024, 9, 21));
        assertEquals("Sunday, 1 Mehr 1403", jalali(2024, 9, 22));
        // 20 March 2025 is Esfand 30, so 1403 has the leap day. The next day then opens 1404 at
        // Farvardin 1.
        assertEquals("Thursday, 30 Esfand 1403", jalali(2025, 3, 20));
        assertEquals("Friday, 1 Farvardin 1404", jalali(2025, 3, 21));
        assertEquals("Monday, 13 Bahman 1478", jalali(2100, 2, 1));
    }

    /** The Gregorian date is the day in the zone asked for, not in the device's zone. */
    @Test
    public void formatsTheGregorianDateInTheGivenZone() throws Exception {
        Locale.setDefault(Locale.US);
        // In September Los Angeles is seven hours behind UTC, so UTC midnight of 21 September is
        // still 20 September there. The expected "Saturday, 21" shows that the zone argument
        // decides the day, not the device zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        long time = LocalDate.of(2024, 9, 21).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        assertEquals("Saturday, 21 September 2024", GregorianDateFormatter.instance.format(time, TimeZone.getTimeZone("UTC")));
    }

    private static String jalali(int year, int month, int day) throws DateRangeException {
        // Midnight UTC of the day, formatted for UTC, so no zone offset can move it to a
        // neighbouring day.
        long time = LocalDate.of(year, month, day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        return JalaliDateFormatter.instance.format(time, TimeZone.getTimeZone("UTC"));
    }
}
