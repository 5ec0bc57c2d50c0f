/*
 * Formats an instant as a full Gregorian date, weekday, separator, day, month name and year, in
 * the default locale and a caller-given time zone, after rejecting instants outside a fixed
 * window.
 */
package date.format;

import util.StringUtil;

import android.text.TextUtils;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class GregorianDateFormatter extends DateFormatter
{
	public static final GregorianDateFormatter instance = new GregorianDateFormatter();

	@Override
	public String format(long timeInMillis, TimeZone timeZone)
			throws DateRangeException
	{
		Calendar minDate = Calendar.getInstance();
		// Calendar months count from 0, so 2 is March, and the window runs from 21 March 1921 to
		// 20 March 2122, 23:59:59.999. Both bounds are built in the default time zone, while only
		// the output uses timeZone.
		minDate.setTimeInMillis(0);
		minDate.set(1921, 2, 21);
		Calendar maxDate = Calendar.getInstance();
		maxDate.set(2122, 2, 20, 23, 59, 59);
		maxDate.set(Calendar.MILLISECOND, 999);

		// The >= excludes maxDate's own millisecond, so the last accepted instant is one
		// millisecond earlier.
		if (timeInMillis < minDate.getTimeInMillis() || timeInMillis >= maxDate.getTimeInMillis()) {
			throw new DateRangeException();
		}

		// Left-to-right locales take a comma; right-to-left locales take the Arabic comma.
		String separator = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR ? "," : "\u060c";
		SimpleDateFormat gregorianDateFormat = new SimpleDateFormat(StringUtil.join("EEEE", separator, " d MMMM yyyy"), Locale.getDefault());
		gregorianDateFormat.setTimeZone(timeZone);
		return gregorianDateFormat.format(new Date(timeInMillis));
	}
}
