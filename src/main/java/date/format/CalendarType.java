/*
 * Enumerates the two calendar systems, Jalali and Gregorian.
 */
package date.format;

public enum CalendarType
{
	JALALI,
	GREGORIAN
}
