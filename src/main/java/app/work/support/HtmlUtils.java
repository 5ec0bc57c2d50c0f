/*
 * Static helpers around platform text and ICU classes: a UTC time zone, compact-mode HTML parsing,
 * the default format locale, standalone capitalization for an ICU DateFormat, and LocaleList
 * equality.
 */
package app.work.support;

import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.os.LocaleList;
import android.text.Html;
import android.text.Spanned;

import java.util.Locale;

public abstract class HtmlUtils
{
	public static TimeZone utcTimeZone()
	{
		return TimeZone.getTimeZone("UTC");
	}
	
	public static Spanned fromHtml(String html)
	{
		// Compact mode separates block elements with single line breaks.
		return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
	}
	
	public static Locale getFormatLocale()
	{
		// Uses the FORMAT category, which can differ from the display locale.
		return Locale.getDefault(Locale.Category.FORMAT);
	}
	
	public static void setCapitalization(DateFormat dateFormat)
	{
		dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
	}
	
	public static boolean equalsLocales(Object other, LocaleList localeList)
	{
		// localeList must be non-null; other may be anything, and null simply yields false.
		return localeList.equals(other);
	}
}
