/*
 * Abstract base whose subclasses supply title, icon, menu, display-option and visibility handling
 * through the abstract methods, while the key, back, menu-visibility, action-mode and
 * TokenListener hooks default to false, null or nothing. Alongside it sit independent static
 * helpers: preference lookup, geometry, instant-app detection, shape-background elevation, failure
 * results, duration encoding, ZigZag decoding, app-op permission checks, RecyclerView scroll
 * metrics, byte escaping, shape-feature alignment and stack-trace locations. The only shared state
 * is the appContext and instantApp pair, which isInstantApp2 reads and refills under the class
 * lock. findBestAlignment relies on centerDistanceSquared, and refreshElevation on
 * applyParentElevation; the other helpers stand alone.
 */
package app.compat;

import actionmode.ActionModeHandle;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.datastore.preferences.protobuf.ByteString;
import androidx.emoji2.text.g_2;
import androidx.recyclerview.widget.l1_2;
import androidx.recyclerview.widget.x0_2;

import checks.NullChecks;

import collect.CollectionUtils;
import collect.ListUtils;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.TokenListener;

import corners.CornerShape;

import duration.Span;
import duration.SpanSettings;
import duration.SpanUnit;

import enums.EnumEntryList;

import lists.SizedList;

import menu.ModeCallback;

import morph.CornerFeature;
import morph.CubicSegment;
import morph.FeaturePoint;
import morph.ShapeFeature;

import overlay.ElevationOverlay;

import permissions.AppOpsHelper;
import permissions.AppOpsQHelper;

import platform.PlatformVersion;

import app.ui.support.NamedKey;
import prefs.PreferenceMap;

import ranges.IntStepIterator;
import ranges.IntStepRange;

import result.Failure;

import shape.CutCorner;
import shape.RoundedCorner;
import shape.ShapeBackground;
import shape.ShapeState;

import app.dynamite.ModuleVersionReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

public abstract class AppCompatBase implements TokenListener
{
    public boolean isAllowed()
    {
        return false;
    }

    public abstract void setBackgroundDrawable(Drawable background);

    /**
     * Cache for isInstantApp2: instantApp holds the answer computed for the application context
     * stored in appContext, and that synchronized method reads and replaces both together.
     */
    public static Context appContext;
    public static Boolean instantApp;

    /**
     * Returns the stored value for key, or defaultValue when the map has no entry or maps the key
     * to null. A byte[] value is returned as a fresh copy, so a caller that edits the array cannot
     * change what the map holds.
     */
    public static final Object getValue(PreferenceMap preferences, NamedKey key, Serializable defaultValue)
    {
        NullChecks.requireParameter(preferences, "<this>");
        NullChecks.requireParameter(key, "key");
        Object value = preferences.map.get(key);
        if (value instanceof byte[])
        {
            byte[] bytes = (byte[]) value;
            value = Arrays.copyOf(bytes, bytes.length);
            NullChecks.requireValue(value, "copyOf(this, size)");
        }
        if (value == null)
        {
            return defaultValue;
        }
        return value;
    }

    /**
     * Linear interpolation with no clamping: fraction 0 gives startValue, 1 gives endValue, and
     * values outside 0..1 extrapolate; for example lerp(10, 20, 0.25) = 0.25*20 + 0.75*10 = 12.5.
     */
    public static float lerp(float startValue, float endValue, float fraction)
    {
        return fraction * endValue + (1.0F - fraction) * startValue;
    }

    public static float distance(float x1, float y1, float x2, float y2)
    {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Returns the largest distance from (x, y) to the four corners of the rectangle from (0, 0) to
     * (right, bottom), comparing them in turn. Example: point (10, 10) in a 100 by 50 rectangle
     * gives about 14.1, 90.6, 98.5 and 41.2, so 98.5, the bottom-end corner, wins; on a tie the
     * later corner is returned, with the same distance.
     */
    public static float maxDistanceToCorner(float x, float y, float right, float bottom)
    {
        float distTopStart = distance(x, y, 0, 0);
        float distTopEnd = distance(x, y, right, 0);
        float distBottomEnd = distance(x, y, right, bottom);
        float distBottomStart = distance(x, y, 0, bottom);
        if (distTopStart > distTopEnd && distTopStart > distBottomEnd && distTopStart > distBottomStart)
        {
            return distTopStart;
        }
        if (distTopEnd > distBottomEnd && distTopEnd > distBottomStart)
        {
            return distTopEnd;
        }
        if (distBottomEnd > distBottomStart)
        {
            return distBottomEnd;
        }
        return distBottomStart;
    }

    /**
     * True only when every bit of source is set in the event's source, so a mask with several bits
     * matches only events that carry all of them.
     */
    public static boolean isFromSource(MotionEvent event, int source)
    {
        return (event.getSource() & source) == source;
    }

    /**
     * Computes the answer once per application context: a cached answer is reused only when the
     * context's application context is the very object cached in appContext.
     */
    public static synchronized boolean isInstantApp2(Context context)
    {
        Context appCtx = context.getApplicationContext();
        if (appContext != null && instantApp != null && appContext == appCtx)
        {
            return instantApp;
        }
        // Cleared first, so if the lookup below throws, instantApp stays null and the next call
        // recomputes instead of reusing an answer for another context.
        instantApp = null;
        // Where the platform check exists PackageManager answers directly; otherwise the app
        // counts as instant only if the instant apps runtime class loads through the context's
        // class loader.
        if (PlatformVersion.hasInstantAppApi())
        {
            instantApp = appCtx.getPackageManager().isInstantApp();
        }
        else
        {
            try
            {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantApp = Boolean.TRUE;
            }
            catch (ClassNotFoundException e)
            {
                instantApp = Boolean.FALSE;
            }
        }
        appContext = appCtx;
        return instantApp;
    }

    /**
     * Does nothing unless the background is a ShapeBackground; then cornerSize is passed to it as
     * its elevation.
     */
    public static void applyElevation(@NonNull ViewGroup layout, float cornerSize)
    {
        Drawable bg = layout.getBackground();
        if (bg instanceof ShapeBackground)
        {
            ShapeBackground drawable = (ShapeBackground) bg;
            drawable.setElevation(cornerSize);
        }
    }

    /**
     * Sums getElevation over every ancestor that is a View, e.g. parents at 4 and 2 give 6, and
     * stores it on the drawable's state. Runs only when the state has an enabled ElevationOverlay,
     * and calls invalidateElevation only when the sum changed, so repeated calls with unchanged
     * ancestors skip it.
     */
    public static void applyParentElevation(@NonNull View view, @NonNull ShapeBackground drawable)
    {
        ElevationOverlay elevationAnimator = drawable.state.elevationOverlay;
        if (elevationAnimator != null && elevationAnimator.enabled)
        {
            float elevation = 0.0f;
            ViewParent parent = view.getParent();
            while (parent instanceof View)
            {
                elevation += ((View) parent).getElevation();
                parent = parent.getParent();
            }
            ShapeState state = drawable.state;
            if (state.parentElevation != elevation)
            {
                state.parentElevation = elevation;
                drawable.invalidateElevation();
            }
        }
    }

    /**
     * Re-applies ancestor elevation for a layout whose background is a ShapeBackground; any other
     * background is ignored.
     */
    public static void refreshElevation(@NonNull ViewGroup layout)
    {
        Drawable bg = layout.getBackground();
        if (bg instanceof ShapeBackground)
        {
            ShapeBackground drawable = (ShapeBackground) bg;
            applyParentElevation(layout, drawable);
        }
    }

    /**
     * Rethrows the exception held by a Failure through sneakyThrow, so checked exceptions escape
     * without a throws clause; any other result, including null, returns normally.
     */
    public static final void throwIfFailed(Object result) {
        if (result instanceof Failure) {
            throw sneakyThrow(((Failure) result).exception);
        }
    }

    /**
     * Rejects a null exception before wrapping, so Failures made here always carry a throwable for
     * throwIfFailed to rethrow.
     */
    public static final Failure createFailure(Throwable exception) {
        NullChecks.requireParameter(exception, "exception");
        return new Failure(exception);
    }

    /**
     * Encodes value in sourceUnit as a long whose low bit tags its unit. When value lies within
     * plus or minus maxNs, the limit converted into sourceUnit, it is converted to nanoseconds and
     * shifted left, leaving the low bit 0; for example 3 milliseconds becomes 3000000 ns, stored
     * as 6000000. Larger magnitudes are converted to milliseconds, clamped by clampMillis and
     * stored through encodeRawLong with low bit 1.
     */
    public static final long convertToDuration(long value, SpanUnit sourceUnit) {
        NullChecks.requireParameter(sourceUnit, "unit");
        SpanUnit nanoSec = SpanUnit.NANOSECONDS;
        long maxNs = ModuleVersionReader.convert(4611686018426999999L, nanoSec, sourceUnit);
        if (-maxNs <= value && value <= maxNs) {
            long ns = ModuleVersionReader.convert(value, sourceUnit, nanoSec);
            int i = Span.marker;
            int i2 = SpanSettings.marker;

            return ns << 1;
        }
        SpanUnit msec = SpanUnit.MILLISECONDS;
        NullChecks.requireParameter(msec, "targetUnit");
        return encodeRawLong(ModuleVersionReader.clampMillis(msec.getTimeUnit$kotlin_stdlib().convert(value, sourceUnit.getTimeUnit$kotlin_stdlib())));
    }

    /**
     * Shifts left and sets the low bit to 1, the tag convertToDuration uses for its millisecond
     * branch; 5 becomes 11.
     */
    public static final long encodeRawLong(long rawValue) {
        int i = Span.marker;
        int i2 = SpanSettings.marker;

        return (rawValue << 1) + 1L;
    }

    /**
     * Wraps the given entries array in an EnumEntryList after rejecting null.
     */
    public static final EnumEntryList enumEntries(Enum[] enumArr) {
        NullChecks.requireParameter(enumArr, "entries");
        return new EnumEntryList(enumArr);
    }

    // Decodes a ZigZag-encoded 32-bit value.
    public static int decodeZigZag32(int n) {
        // Example: 4 gives 0 ^ 2 = 2 and 3 gives -1 ^ 1 = -2, so even inputs map to non-negative
        // and odd inputs to negative values.
        return -(n & 1) ^ (n >>> 1);
    }

    // Decodes a ZigZag-encoded 64-bit value.
    public static long decodeZigZag64(long n) {
        // Same mapping on 64 bits; the unsigned shift keeps the sign bit from spreading into the
        // result.
        return -(n & 1L) ^ (n >>> 1);
    }

    /**
     * Returns PERMISSION_GRANTED, PERMISSION_DENIED, or -2 when the permission is held but its app
     * op is not allowed. The runtime permission check comes first, and a permission with no mapped
     * app op is granted on that check alone.
     */
    public static int checkOpPermission(Context context, @NonNull String permission) {
        String op;
        int pid = Process.myPid();
        int uid = Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }
        if ((op = AppOpsHelper.permissionToOp(permission)) == null) {
            return PackageManager.PERMISSION_GRANTED;
        }
        // With no package name from the context, the first package owned by this uid is used; a
        // uid with no packages is denied.
        if (packageName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            packageName = packages[0];
        }
        int mode;
        // The direct op check runs only when packageName still equals the context's own package;
        // otherwise the op is noted as a proxy op for packageName.
        if (Process.myUid() == uid && Objects.equals(context.getPackageName(), packageName)) {
            // From Android Q the op is checked for the calling uid and then, if allowed, for this
            // process's uid under the context's op package name; both must be MODE_ALLOWED.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppOpsManager appOpsManager = AppOpsQHelper.appOpsManager(context);
                mode = AppOpsQHelper.checkOp(appOpsManager, op, Binder.getCallingUid(), packageName);
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    mode = AppOpsQHelper.checkOp(appOpsManager, op, uid, AppOpsQHelper.opPackageName(context));
                }
            } else {
                mode = AppOpsHelper.noteProxyOp(AppOpsHelper.systemService(context, AppOpsManager.class), op, packageName);
            }
        } else {
            mode = AppOpsHelper.noteProxyOp(AppOpsHelper.systemService(context, AppOpsManager.class), op, packageName);
        }
        if (mode != AppOpsManager.MODE_ALLOWED) {
            // Denied by the app op
            return -2;
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Null-tolerant comparison: identical references, including two nulls, give 0, null sorts
     * before any value, and otherwise a.compareTo(b) decides.
     */
    public static int compareNullable(Comparable a, Comparable b) {
        if (a == b) {
            return 0;
        } else if (a == null) {
            return -1;
        } else if (b == null) {
            return 1;
        } else {
            return a.compareTo(b);
        }
    }

    /**
     * Returns 0 when w() or b() is 0 or either view is null. With fastScroll off, counts positions
     * between the two views inclusively from their H values, e.g. 3 and 7 give 5; with it on,
     * returns d(directEnd) minus g(directStart), capped at n().
     */
    public static int computeLinearItemCount(l1_2 state, g_2 orientationHelper,
                                             @NonNull View directStart, @NonNull View directEnd,
                                             x0_2 layoutManager, boolean fastScroll) {
        if (layoutManager.w() == 0 || state.b() == 0 || directStart == null
                || directEnd == null) {
            return 0;
        }
        if (!fastScroll) {
            return Math.abs(x0_2.H(directStart) - x0_2.H(directEnd)) + 1;
        }
        int laidOutArea = orientationHelper.d(directEnd) - orientationHelper.g(
                directStart);
        return Math.min(orientationHelper.n(), laidOutArea);
    }

    public static int computeLinearScrollOffset(l1_2 state, g_2 orientationHelper,
                                         @NonNull View directStart, @NonNull View directEnd,
                                         x0_2 layoutManager, boolean fastScroll, boolean reverseLayout) {
        if (layoutManager.w() == 0 || state.b() == 0 || directStart == null
                || directEnd == null) {
            return 0;
        }
        // Bounds are taken order-free, so directStart and directEnd may arrive in either order.
        final int minPosition1 = Math.min(x0_2.H(directStart), x0_2.H(directEnd));
        final int maxPosition1 = Math.max(x0_2.H(directStart), x0_2.H(directEnd));
        // Items before the span: the smaller H value, or with reverseLayout b() minus the larger H
        // minus 1, floored at 0; e.g. b() of 20 and H values 5 to 9 give 10 when reversed.
        final int itemsBefore = reverseLayout
                ? Math.max(0, state.b() - maxPosition1 - 1) : Math.max(0, minPosition1);
        if (!fastScroll) {
            return itemsBefore;
        }
        final int laidOutArea = Math.abs(orientationHelper.d(directEnd) - orientationHelper.g(
                directStart));
        final int itemRange = Math.abs(x0_2.H(directStart)
                - x0_2.H(directEnd)) + 1;
        // Average extent per item over the span; e.g. an area of 300 across H values 4 to 9, six
        // items, gives 50, so 4 items before contribute 200, added to m() minus g(directStart) and
        // rounded.
        final float avgSizePerRow = (float) laidOutArea / itemRange;

        return Math.round(itemsBefore * avgSizePerRow + (orientationHelper.m()
                - orientationHelper.g(directStart)));
    }

    /**
     * Without fastScroll the range is b() itself; with it, the per-item extent scaled to b() items
     * and truncated by the int cast, e.g. 300 / 6 * 20 = 1000. Returns 0 under the same empty or
     * null conditions as the two methods above.
     */
    public static int computeLinearScrollRange(l1_2 state, g_2 orientationHelper,
                                        @NonNull View directStart, @NonNull View directEnd,
                                        x0_2 layoutManager, boolean fastScroll) {
        if (layoutManager.w() == 0 || state.b() == 0 || directStart == null
                || directEnd == null) {
            return 0;
        }
        if (!fastScroll) {
            return state.b();
        }
        final int laidOutArea = orientationHelper.d(directEnd) - orientationHelper.g(
                directStart);
        final int laidOutRange = Math.abs(x0_2.H(directStart)
                - x0_2.H(directEnd)) + 1;
        return (int) ((float) laidOutArea / laidOutRange * state.b());
    }

    /**
     * Family 1 yields a CutCorner; 0 and every other value yield a RoundedCorner.
     */
    public static CornerShape createCorner(int cornerFamily)
    {
        if (cornerFamily != 0)
        {
            if (cornerFamily != 1)
            {
                return new RoundedCorner();
            }
            return new CutCorner();
        }
        return new RoundedCorner();
    }

    /**
     * The TokenListener callbacks onStop, onPanelOpened and onTitleChanged are no-ops here.
     */
    @Override
    public void onStop()
    {
        // do nothing
    }

    @Override
    public void onPanelOpened(ChipItem item)
    {
    }

    public abstract Context getContext();

    @Override
    public void onTitleChanged(CharSequence title)
    {
        // do nothing
    }

    public ActionModeHandle startSupportActionMode(@NonNull ModeCallback callback)
    {
        return null;
    }

    public abstract void setTitle(CharSequence title);

    public abstract void setTitleId(int titleId);

    public abstract void setSubtitleText(CharSequence subtitle);

    public abstract void setTitleResource(int resId);

    public abstract void setIconResource(int resId);

    public void reset()
    {
    }


    public abstract void setWindowTitle(CharSequence title);

    public abstract int getDisplayOptions();

    public boolean handleKeyEvent(KeyEvent event)
    {
        return false;
    }

    public boolean isHandlingBack()
    {
        return false;
    }

    public abstract void setHomeButtonEnabled(boolean homeButtonEnabled);

    public abstract boolean performKeyShortcut(int keyCode, KeyEvent event);

    public boolean isMenuVisible()
    {
        return false;
    }

    public abstract void invalidateMenu();

    public abstract void setDisplayHomeAsUp(boolean homeAsUpEnabled);

    public abstract boolean isShowing();

    public abstract void setShowing(boolean showing);

    public abstract void setOverlayVisible(boolean overlayVisible);


    public abstract void hideMenu();

    /**
     * Escapes each byte as in a C-style literal: quotes, backslash and the named control
     * characters get two-character escapes, printable ASCII is copied, and every other byte
     * becomes a backslash and three octal digits. The builder starts at the input size, the
     * shortest possible output.
     */
    public static String escapeBytes(@NonNull ByteString input)
    {
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++)
        {
            byte b = input.byteAt(i);
            switch (b)
            {
                case '\"':
                    builder.append("\\\"");
                    break;

                case '\'':
                    builder.append("\\'");
                    break;

                case '\\':
                    builder.append("\\\\");
                    break;

                case '\n':
                    builder.append("\\n");
                    break;

                case '\t':
                    builder.append("\\t");
                    break;

                case '\r':
                    builder.append("\\r");
                    break;

                case '\b':
                    builder.append("\\b");
                    break;

                case 0x0B: // vertical tab
                    builder.append("\\v");
                    break;

                case 0x0C:
                    builder.append("\\f");
                    break;

                case 0x07:
                    builder.append("\\a");
                    break;

                default:
                    // Only ASCII characters between 0x20 (space) and 0x7e (tilde) are
                    // printed as-is.
                    if (b >= 0x20 && b <= 0x7e)
                    {
                        builder.append((char)b);
                    }
                    else
                    {
                        // Escape as three octal digits.
                        builder.append('\\');
                        // The top digit keeps two bits because a byte has eight; the masks also
                        // drop sign-extension bits, so byte 0xFF (-1) gives \377, 0x80 (-128)
                        // gives \200 and 0x01 gives \001.
                        builder.append((char) ('0' + ((b >>> 6) & 3)));
                        builder.append((char) ('0' + ((b >>> 3) & 7)));
                        builder.append((char) ('0' + (b & 7)));
                    }
                    break;
            }
        }
        return builder.toString();
    }

    // For each feature of the first list, picks the closest feature of the second list,
    // starting from the best match of the first feature and keeping the original order.
    public static final ArrayList findBestAlignment(SizedList startPoints, SizedList endPoints) {
        // The first match takes one pass over endPoints; each later feature searches forward from
        // just after the previous match, so chosen indices keep increasing and wrap through the
        // list only via the modulo below. An empty range over endPoints throws
        // NoSuchElementException.
        NullChecks.requireParameter(startPoints, "f1");
        NullChecks.requireParameter(endPoints, "f2");

        IntStepIterator iterator = (IntStepIterator) new IntStepRange(0, endPoints.count() - 1, 1).iterator();
        if (!iterator.hasNext) {
            throw new NoSuchElementException();
        }
        int bestStartIndex = iterator.nextInt();
        if (iterator.hasNext) {
            float minDistance = centerDistanceSquared(((FeaturePoint) startPoints.get(0)).feature,
                    ((FeaturePoint) endPoints.get(bestStartIndex)).feature);
            do {
                int candidate = iterator.nextInt();
                float candidateDistance = centerDistanceSquared(((FeaturePoint) startPoints.get(0)).feature,
                        ((FeaturePoint) endPoints.get(candidate)).feature);
                // The strict comparison keeps the earliest index on ties.
                if (Float.compare(minDistance, candidateDistance) > 0) {
                    bestStartIndex = candidate;
                    minDistance = candidateDistance;
                }
            } while (iterator.hasNext);
        }

        int n = startPoints.count();
        int m = endPoints.count();

        ArrayList bestAlignment = CollectionUtils.arrayListOf(new FeaturePoint[] { (FeaturePoint) endPoints.get(bestStartIndex) });

        int startPoint = bestStartIndex;

        for (int index = 1; index < n; index++) {
            // The search stops short of wrapping back to bestStartIndex, leaving one slot for each
            // of the n - index features still to place; when that bound is not past startPoint it
            // moves one lap ahead by adding m. Example: m = 5, n = 3, best index 2: for index 1
            // the bound is 2 - 2 = 0, which becomes 5, and the search starts at 3.
            int endRangeEnd = bestStartIndex - (n - index);
            if (endRangeEnd <= startPoint) {
                endRangeEnd += m;
            }

            IntStepIterator rangeIterator = (IntStepIterator) new IntStepRange(++startPoint, endRangeEnd, 1).iterator();
            if (!rangeIterator.hasNext) {
                throw new NoSuchElementException();
            }
            startPoint = rangeIterator.nextInt();
            if (rangeIterator.hasNext) {
                float minDistance = centerDistanceSquared(((FeaturePoint) startPoints.get(index)).feature,
                        ((FeaturePoint) endPoints.get(startPoint % m)).feature);
                do {
                    int candidate = rangeIterator.nextInt();
                    float candidateDistance = centerDistanceSquared(((FeaturePoint) startPoints.get(index)).feature,
                            ((FeaturePoint) endPoints.get(candidate % m)).feature);
                    if (Float.compare(minDistance, candidateDistance) > 0) {
                        startPoint = candidate;
                        minDistance = candidateDistance;
                    }
                } while (rangeIterator.hasNext);
            }
            // startPoint may exceed m, so it is reduced modulo m only when reading; kept
            // unreduced, the next search keeps moving forward.
            bestAlignment.add(endPoints.get(startPoint % m));
        }

        return bestAlignment;
    }

    /**
     * Squared distance between feature centers, each center being the midpoint of its first
     * cubic's start point (points[0], points[1]) and its last cubic's end; e.g. centers (0, 0) and
     * (3, 4) give 25. Skipping the square root keeps the same ordering, which is all
     * findBestAlignment compares.
     */
    public static final float centerDistanceSquared(ShapeFeature f1, ShapeFeature f2) {
        NullChecks.requireParameter(f1, "f1");
        List typedArray = f1.cubics;
        NullChecks.requireParameter(f2, "f2");
        List typedArray2 = f2.cubics;

        // Two corners of opposite convexity get Float.MAX_VALUE, so under the strict comparison
        // they never replace a finite candidate.
        if (f1 instanceof CornerFeature
                && f2 instanceof CornerFeature
                && ((CornerFeature) f1).convex != ((CornerFeature) f2).convex) {
            return Float.MAX_VALUE;
        }

        float f1Cx = (((CubicSegment) ListUtils.first(typedArray)).points[0] + ((CubicSegment) ListUtils.last(typedArray)).endX()) / 2.0f;
        float f1Cy = (((CubicSegment) ListUtils.first(typedArray)).points[1] + ((CubicSegment) ListUtils.last(typedArray)).endY()) / 2.0f;

        float f2Cx = (((CubicSegment) ListUtils.first(typedArray2)).points[0] + ((CubicSegment) ListUtils.last(typedArray2)).endX()) / 2.0f;
        float f2Cy = (((CubicSegment) ListUtils.first(typedArray2)).points[1] + ((CubicSegment) ListUtils.last(typedArray2)).endY()) / 2.0f;

        float dx = f1Cx - f2Cx;
        float dy = f1Cy - f2Cy;
        return dy * dy + dx * dx;
    }



    public static String getCallerMethodLocation() {
        final StackTraceElement stackTraceElements = new Throwable().getStackTrace()[1];
        return ".(" + stackTraceElements.getFileName() + ":" + stackTraceElements.getLineNumber() + ") " + stackTraceElements.getMethodName() + "()";
    }

    public static String getCallerLocation() {
        // Same caller frame without the method name, e.g. ".(Main.java:42)".
        final StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
        return ".(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ")";
    }
    /**
     * Id -1 gives UNKNOWN without a lookup; an id with no resource entry, or any other exception,
     * gives the number followed by ?, e.g. 5?.
     */
    public static String getResourceName(Context appCxt, final int id) {
        try {
            return (id == -1) ? "UNKNOWN"
                    : appCxt.getResources().getResourceEntryName(id);
        } catch (final Exception e) {
            return String.valueOf(id) + "?";
        }
    }


    /**
     * Any lookup failure, including a view with no id, yields UNKNOWN.
     */
    public static String getViewResourceName(final View view) {
        try {
            return view.getContext().getResources().
                    getResourceEntryName(view.getId());
        } catch (final Exception e) {
            return "UNKNOWN";
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is rethrown unchanged; the RuntimeException
        // return type only lets callers write throw sneakyThrow(...), and the method never returns
        // normally.
        throw (T) thrown;
    }
}
