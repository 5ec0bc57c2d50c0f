/*
 * Static helpers that gather non-null results from Exchanger lists or arrays, resolve themed
 * colors, wrap text in the app typeface span, convert digits to Persian under a Persian default
 * locale, build a task-restarting intent, hide the soft keyboard and show a yes/no confirm dialog.
 * Most helpers null-check their arguments first and then return null, 0 or nothing. The typeface
 * is loaded once and kept in a static field shared by every caller.
 */
package app.ui;

import app.dispatch.AlertDialogFragment;
import app.dispatch.TypefaceSpan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.inventory.solrabex.SelectInitialDataActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import res.StringResources;

public abstract class UiUtils {
    /**
     * Filled on the first getAppTypeface call and reused for every later call, whatever context is
     * passed.
     */
    public static Typeface typeface;
    /**
     * Indexed by digit value, so toPersianDigits turns '7' into persianDigits[7].
     */
    public static final char[] persianDigits = new char[]{'\u06f0', '\u06f1', '\u06f2', '\u06f3', '\u06f4', '\u06f5', '\u06f6', '\u06f7', '\u06f8', '\u06f9'};

    /**
     * A null s1 gives false even when s2 is also null; a null s2 gives false through
     * equalsIgnoreCase.
     */
    public static boolean equalsIgnoreCaseSafe(String s1, String s2) {
        return s1 != null && s1.equalsIgnoreCase(s2);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ArrayList collectListResults(List<? extends Exchanger> exchangers, Object... inputs) {
        if (exchangers == null)
            return null;

        ArrayList results = new ArrayList<>(exchangers.size());

        for (Exchanger exchanger : exchangers) {
            Object result = exchanger.exchange(inputs);
            if (result != null)
                results.add(result);
        }

        return results;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ArrayList collectArrayResults(Exchanger[] exchangers, Object... inputs) {
        if (exchangers == null)
            return null;

        ArrayList results = new ArrayList<>(exchangers.length);

        for (Exchanger exchanger : exchangers) {
            Object result = exchanger.exchange(inputs);
            if (result != null)
                results.add(result);
        }

        return results;
    }

    /**
     * Resolves the attribute through the theme, following references, then treats typedValue.data
     * as a style resource and reads the same attribute from it; a missing color yields the default
     * -1, which is opaque white as ARGB, and a null context gives 0.
     */
    public static int resolveColor(Context context, int attributeResId) {
        if (context == null)
            return 0;

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attributeResId, typedValue, true);
        TypedArray arr = context.obtainStyledAttributes(typedValue.data, new int[]{attributeResId});
        int color = arr.getColor(0, -1);
        arr.recycle();
        return color;
    }

    /**
     * Same theme lookup as resolveColor, returning null for a null context or when the attribute
     * holds no color state list.
     */
    public static ColorStateList resolveColorStateList(Context context, int attributeResId) {
        if (context == null)
            return null;

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attributeResId, typedValue, true);
        TypedArray arr = context.obtainStyledAttributes(typedValue.data, new int[]{attributeResId});
        ColorStateList colorStateList = arr.getColorStateList(0);
        arr.recycle();
        return colorStateList;
    }

    /**
     * The app typeface span is applied over the whole text.
     */
    public static SpannableString applyAppTypeface(Context context, String text) {
        // Either argument null gives null; SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at
        // either edge out of the span.
        if (context == null || text == null)
            return null;

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new TypefaceSpan(context), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Under a Persian default locale -42 becomes '-' followed by persianDigits[4] and
     * persianDigits[2]; elsewhere it stays "-42".
     */
    public static String formatNumber(long number) {
        return toPersianDigits(String.valueOf(number));
    }

    public static String toPersianDigits(String englishNumber) {
        if (englishNumber == null)
            return null;

        // Read on every call, so a locale change applies to the next conversion; any language
        // other than fa returns the input unchanged.
        String currentLocal = Locale.getDefault().getLanguage();
        if (!currentLocal.equals("fa"))
            return englishNumber;

        StringBuilder result = new StringBuilder();

        for (char ch : englishNumber.toCharArray()) {
            // isDigit also accepts other Unicode digits, which parseInt reads by their value, so
            // an Arabic-Indic three becomes persianDigits[3].
            if (Character.isDigit(ch)) {
                int number = Integer.parseInt(ch + "");
                ch = persianDigits[number];
            }

            result.append(ch);
        }

        return result.toString();
    }

    public static Intent createSelectInitialDataIntent(Context context) {
        // A null context gives null; Activity and Application contexts target
        // SelectInitialDataActivity and throw ClassCastException unless the application is a
        // BaseApplication, while any other context uses the package's launch intent, which may be
        // null.
        if (context == null)
            return null;

        Intent intent;

        if (context instanceof Activity) {
            // The application is expected to be a BaseApplication
            ((BaseApplication) ((Activity) context).getApplication()).getClass();

            intent = new Intent(context, SelectInitialDataActivity.class);
        } else if (context instanceof Application) {
            ((BaseApplication) context).getClass();

            intent = new Intent(context, SelectInitialDataActivity.class);
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }

        if (intent != null) {
            // Only the component is kept, so extras of the launch intent are dropped; the new
            // intent starts that component as the root of a fresh task.
            intent = Intent.makeRestartActivityTask(intent.getComponent());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        }

        return null;
    }

    public static Typeface getAppTypeface(Context context) {
        // A null context returns null even when the typeface is already cached.
        if (context == null)
            return null;

        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "IRANSansMobile_Light.ttf");
        return typeface;
    }

    public static void hideKeyboard(View view) {
        if (view == null)
            return;

        // The service lookup can return null, hence the guard below; the window token comes from
        // the given view and the flags are 0.
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null)
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboardFor(FragmentActivity activity) {
        if (activity == null)
            return;

        // getCurrentFocus may be null, which hideKeyboard turns into no action.
        hideKeyboard(activity.getCurrentFocus());
    }

    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static void showConfirmDialog(AppCompatActivity activity, int messageStringRes, DialogInterface.OnClickListener positiveListener) {
        if (activity == null)
            return;

        // The dialog gets the message, no icon or cancel listener, a No button with no listener
        // and a Yes button running positiveListener; it can be cancelled and is shown under the
        // tag tag_confirm_dialog.
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.message = activity.getString(messageStringRes);
        dialog.iconResId = 0;
        dialog.cancelListener = null;
        dialog.negativeText = activity.getString(StringResources.no);
        dialog.negativeListener = null;
        dialog.positiveText = activity.getString(StringResources.yes);
        dialog.positiveListener = positiveListener;
        dialog.cancelable = true;
        dialog.show(activity.getSupportFragmentManager(), "tag_confirm_dialog");
    }
}
