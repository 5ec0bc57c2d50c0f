/*
 * Converts an instant into a Jalali date and formats it as weekday, day, month name and year. The
 * date's Gregorian fields in the given zone become a Julian day number, and the Gregorian year is
 * recovered from that number. The break-year table then yields the March day on which the Jalali
 * year starts, and the offset from that day gives the Jalali month and day. Results are written
 * into the shared jalaliDate field, which is overwritten on every call.
 */
package date.format;

import util.StringUtil;

import android.text.TextUtils;
import android.view.View;

import app.ui.UiUtils;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class JalaliDateFormatter extends DateFormatter
{
	public static final JalaliDateFormatter instance = new JalaliDateFormatter();
	public final JalaliDate jalaliDate = new JalaliDate();

	@Override
	public String format(long timeInMillis, TimeZone timeZone)
			throws DateRangeException
	{
		Calendar minDate = Calendar.getInstance();
		minDate.setTimeInMillis(0);
		minDate.set(1921, 2, 21);
		Calendar maxDate = Calendar.getInstance();
		maxDate.set(2122, 2, 20, 23, 59, 59);
		maxDate.set(Calendar.MILLISECOND, 999);
		Calendar date = Calendar.getInstance(timeZone);
		date.setTimeInMillis(timeInMillis);

		// The bounds are built in the default zone and keep gregorianYear between 1921 and 2122.
		// So jalaliYear starts between 1300 and 1501, and the loop below always stops in the
		// interval from 1210 to 1635.
		if (date.getTimeInMillis() < minDate.getTimeInMillis() || date.getTimeInMillis() >= maxDate.getTimeInMillis()) {
			throw new DateRangeException();
		}

		// The month gets +1 because Calendar counts from 0.
		int julianDay = JalaliDate.toJulianDay(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
		// Gregorian year and month back from the Julian day number
		int quadrupleDay = julianDay * 4;
		// Only the year is used further; the month serves solely to settle it.
		int cycleDay = (quadrupleDay + 183187720) / 146097 * 3 / 4 * 4 + (139361631 + quadrupleDay) - 3908;
		int gregorianMonth = (cycleDay % 1461 / 4 * 5 + 308) / 153 % 12 + 1;
		int yearOffset = cycleDay / 1461 - 100100;
		int gregorianYear = (8 - gregorianMonth) / 6 + yearOffset;
		int jalaliYear = gregorianYear - 621;
		jalaliDate.jalaliYear = jalaliYear;
		jalaliDate.jalaliLeapYear = 0;
		jalaliDate.leapRemainder = 0;
		// Jalali years at which the leap cycle changes
		int[] breakYears = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};
		jalaliDate.gregorianYear = gregorianYear;
		int previousBreak = breakYears[0];
		int leapCount = -14;
		int index = 1;
		while (index <= 19) {
			int currentBreak = breakYears[index];
			int period = currentBreak - previousBreak;
			if (jalaliYear >= currentBreak) {
				// A fully passed interval adds 8 leaps per whole 33 years plus one per 4 leftover
				// years.
				int cycleLeaps = period / 33 * 8 + leapCount;
				leapCount = period % 33 / 4 + cycleLeaps;
				index++;
				previousBreak = currentBreak;
				continue;
			}
			int yearsSinceBreak = jalaliYear - previousBreak;
			int cycleLeaps = yearsSinceBreak / 33 * 8 + leapCount;
			int leaps = (yearsSinceBreak % 33 + 3) / 4 + cycleLeaps;
			if ((period % 33 == 4) && ((period - yearsSinceBreak) == 4)) {
				leaps++;
			}
			int year = jalaliDate.gregorianYear;
			// Used below as the day of March on which this Jalali year begins.
			jalaliDate.jalaliLeapYear = leaps + 20 - (year / 4 - (year / 100 + 1) * 3 / 4 - 150);
			// A result of -1 is folded to 4; a value of 1 adds one day when the date falls before
			// the year's start.
			if ((jalaliDate.leapRemainder = (((period - yearsSinceBreak < 6 ? yearsSinceBreak - period + (period + 4) / 33 * 33 : yearsSinceBreak) + 1) % 33 - 1) % 4) == -1) {
				jalaliDate.leapRemainder = 4;
			}
			break;
		}
		int dayOffset = julianDay - JalaliDate.toJulianDay(jalaliDate.gregorianYear, 3, jalaliDate.jalaliLeapYear);
		if (dayOffset >= 0) {
			// Offsets 0 to 185 cover six 31-day months, so 40 gives month 2, day 10. An offset of
			// 200 becomes 14 after subtracting 186, giving month 7, day 15.
			if (dayOffset <= 185) {
				jalaliDate.jalaliMonth = (dayOffset / 31) + 1;
				jalaliDate.jalaliDay = (dayOffset % 31) + 1;
			} else {
				dayOffset -= 186;
				jalaliDate.jalaliMonth = (dayOffset / 30) + 7;
				jalaliDate.jalaliDay = (dayOffset % 30) + 1;
			}
		} else {
			// The date precedes this year's start, so it is counted in the previous year from
			// month 7. An offset of -1 becomes 178, month 12 day 29, or 179, day 30, when
			// leapRemainder is 1.
			jalaliDate.jalaliYear--;
			dayOffset += 179;
			if (jalaliDate.leapRemainder == 1) {
				dayOffset++;
			}
			jalaliDate.jalaliMonth = (dayOffset / 30) + 7;
			jalaliDate.jalaliDay = (dayOffset % 30) + 1;
		}
		jalaliDate.year = jalaliDate.jalaliYear;
		jalaliDate.month = jalaliDate.jalaliMonth;
		jalaliDate.day = jalaliDate.jalaliDay;
		String separator = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR ? "," : "\u060c";
		StringBuilder builder = new StringBuilder("");
		int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
		DateFormatSymbols symbols = DateFormatSymbols.getInstance();
		// DateFormatSymbols' usual eight-entry weekdays array is indexed by Calendar.DAY_OF_WEEK,
		// which this reaches as getWeekdays()[dayOfWeek]; a seven-entry array is read at dayOfWeek
		// - 1.
		int weekdayIndex = symbols.getWeekdays().length > 7 ? dayOfWeek + 1 : dayOfWeek;
		StringBuilder dayBuilder = StringUtil.newBuilder(StringUtil.concat(StringUtil.newBuilder(builder.append(symbols.getWeekdays()[weekdayIndex - 1]).toString() + separator
				+ " ").append(jalaliDate.day).toString(), " "));
		int month = jalaliDate.month;
		DateFormatSymbols monthSymbols = DateFormatSymbols.getInstance();
		// persianMonths is chosen only when the default locale equals fa with region IRN; month, 1
		// to 12, indexes the names from 0.
		monthSymbols.setMonths(Locale.getDefault().equals(new Locale("fa", "IRN")) ? DateFormatter.persianMonths : DateFormatter.alternateMonths);
		return UiUtils.toPersianDigits(StringUtil.newBuilder(StringUtil.concat(dayBuilder.append(monthSymbols.getMonths()[month - 1]).toString(), " "))
				.append(String.valueOf(jalaliDate.year)).toString());
	}
}
