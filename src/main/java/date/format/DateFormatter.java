package date.format;

import java.util.TimeZone;

/**
 * Base of the calendar formatters: formats an instant as a date string in the given time zone.
 */
public abstract class DateFormatter
{
	/**
	 * Jalali month names, used when the default locale is fa-IRN.
	 */
	public static String[] persianMonths = {"\u0641\u0631\u0648\u0631\u062f\u06cc\u0646", "\u0627\u0631\u062f\u06cc\u0628\u0647\u0634\u062a", "\u062e\u0631\u062f\u0627\u062f", "\u062a\u06cc\u0631", "\u0645\u0631\u062f\u0627\u062f", "\u0634\u0647\u0631\u06cc\u0648\u0631", "\u0645\u0647\u0631", "\u0622\u0628\u0627\u0646", "\u0622\u0630\u0631", "\u062f\u06cc", "\u0628\u0647\u0645\u0646", "\u0627\u0633\u0641\u0646\u062f"};

	/**
	 * Jalali month names in Latin letters, for every other locale.
	 */
	public static String[] alternateMonths = {"Farvardin", "Ordibehesht", "Khordad", "Tir", "Mordad", "Shahrivar", "Mehr", "Aban", "Azar", "Dey", "Bahman", "Esfand"};

	/**
	 * Throws DateRangeException for an instant outside 1921-03-21 .. 2122-03-20.
	 */
	public abstract String format(long timeInMillis, TimeZone timeZone)
			throws DateRangeException;
}
