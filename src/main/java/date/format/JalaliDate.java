/*
 * Holds one Jalali conversion result with its intermediate leap values, and converts Gregorian
 * dates to Julian day numbers.
 */
package date.format;

public final class JalaliDate
{
	public int day;
	public int gregorianYear;
	public int jalaliDay;
	public int jalaliLeapYear;
	public int jalaliMonth;
	public int jalaliYear;
	public int leapRemainder;
	public int month;
	public int year;

	/**
	 * Integer formula that relies on truncating division: monthShift is -1 for January and
	 * February and 0 otherwise. Example: 2000-01-01 gives 336 + 2483334 - 51 + 1 - 32075 =
	 * 2451545.
	 */
	public static int toJulianDay(int year, int month, int day)
	{
		int monthShift = (month - 14) / 12;
		int yearDays = (year + 4800 + monthShift) * 1461 / 4;
		return (month - 2 - monthShift * 12) * 367 / 12 + yearDays - (year + 4900 + monthShift) / 100 * 3 / 4 + day - 32075;
	}

	@Override
	public String toString()
	{
		return String.format("%04d-%02d-%02d", Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
	}
}
