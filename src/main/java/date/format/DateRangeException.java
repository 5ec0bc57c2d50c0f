package date.format;

/**
 * Thrown by a DateFormatter for an instant outside the range it supports.
 */
public class DateRangeException extends Exception
{
}
