package app.ui.support;

import android.content.ClipData;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.b2_2;
import androidx.appcompat.widget.v2_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.o0_2;
import androidx.lifecycle.r0_2;
import androidx.lifecycle.u0_2;

import b2.q_2;

import c1.h_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.dockedtoolbar.DockedToolbarLayout;
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;
import com.google.android.material.internal.k0_2;
import com.google.android.material.internal.l0_2;

import h8.i_2;

import j8.m_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import async.ErrorListener;
import async.OperationException;

import callback.SelectionRequestCallback;

import solrabex.select.DataLoadTask;
import solrabex.select.FinancialSelection;
import solrabex.select.SelectInitialDataFragment;

import selectionstore.SelectionStore;

import app.stocktaking.StocktakingFragment;

import k.l_2;
import k.n;

import s0.a2_2;
import s0.s_2;
import s0.y_2;

import t0.j_2;
import t0.k_2;

import app.api.p_2;

/**
 * One class serves many unrelated roles; kind selects which interface methods are valid, and
 * target must hold the type those methods cast to.
 */
public class MultiTargetWrapper implements
        h_2, s_2, t0.s_2, m_2, b2_2, ErrorListener, androidx.slidingpanelayout.widget.d_2, v2_2, k0_2,
        s0.d_2, s0.f, u0_2 {

    /**
     * Its runtime type depends on kind and the constructor used; a mismatched cast fails with
     * ClassCastException.
     */
    public Object target;
    public final int kind;

    public MultiTargetWrapper(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    public MultiTargetWrapper(final t1.e_2[] initializers) {
        // Kind 27 marks the ViewModel factory form whose target is the initializer array read by
        // o.
        kind = 27;
        aa.h_2.e(initializers, "initializers");
        this.target = initializers;
    }

    public MultiTargetWrapper(final TextView textView) {
        kind = 15;
        this.target = new l1.g_2(textView);
    }

    public MultiTargetWrapper(final EditText editText) {
        kind = 14;
        this.target = new k7.d_2(editText);
    }

    public MultiTargetWrapper(final ContentInfo contentInfo) {
        kind = 21;
        Objects.requireNonNull(contentInfo);
        this.target = contentInfo;
    }

    public MultiTargetWrapper(final ClipData clip, final int source) {
        kind = 20;
        this.target = a7.f.f(clip, source);
    }

    public MultiTargetWrapper(final View view) {
        kind = 23;
        // From API 30 the wrapper keeps the view on the controller; older releases get a different
        // controller type.
        if (Build.VERSION.SDK_INT >= 30) {
            final y_2 controller = new y_2(view);
            controller.v = view;
            this.target = controller;
        } else {
            this.target = new q2.y_2(view);
        }
    }

    public MultiTargetWrapper(final WindowInsetsController insetsController) {
        kind = 23;

        // No view is available here, so only the insets controller field is set.
        final y_2 controller = new y_2(null);
        controller.w = insetsController;
        this.target = controller;
    }

    public MultiTargetWrapper(final Handler handler) {
        kind = 6;
        this.target = new b6.i_2(2, handler);
    }

    @Override
    public r0_2 a(final Class clazz) {
        // Only the two-argument o is supported; this overload always throws.
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    @Override
    public ClipData b() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public s0.g_2 build() {
        return new s0.g_2(new MultiTargetWrapper(((ContentInfo.Builder) this.target).build()));
    }

    public void setResults(final ArrayList departments) {
        final SelectInitialDataFragment fragment = (SelectInitialDataFragment) this.target;
        fragment.departments = departments;
        // A detached fragment gets its departments stored but no selection callback or load.
        if (fragment.getActivity() == null) {
            return;
        }
        final FragmentActivity activity = fragment.getActivity();
        final SelectionRequestCallback requestCallback = fragment.requestCallback;
        final FinancialSelection storedSelection = SelectionStore.load(activity);
        // A saved selection is delivered directly and skips starting a load task.
        if (storedSelection != null) {
            requestCallback.onSelection(storedSelection);
            return;
        }
        new DataLoadTask(activity, requestCallback, activity, 0).start();
    }

    public MultiTargetWrapper(final int kind) {
        this.kind = kind;
        // Kind 26 picks its target by API level, kind 16 leaves it null, and every other kind gets
        // the shared g9.a_2.e value.
        switch (kind) {
            default: {
                this.target = g9.a_2.e;
                break;
            }
            case 26: {
                if (Build.VERSION.SDK_INT >= 26) {
                    this.target = new k_2(this);
                    break;
                }
                this.target = new j_2(this);
                break;
            }
            case 16: {
                this.target = null;
                break;
            }
        }
    }

    @Override
    public void f(final l_2 menu, final MenuItem menuItem) {
        ((k.f) this.target).t.removeCallbacksAndMessages(menu);
    }

    @Override
    public a2_2 h(final View view, final a2_2 insets) {
        switch (kind) {
            default: {
                final FloatingToolbarLayout layout = (FloatingToolbarLayout) this.target;

                // Insets are copied only when at least one of the four flags is set; otherwise the
                // layout keeps its previous values.
                if (layout.o || layout.q || layout.p || layout.r) {
                    // 143: system bars and display cutout
                    final j0.c_2 systemInsets = insets.a.f(143);
                    layout.t = systemInsets.d;
                    layout.u = systemInsets.b;
                    layout.w = systemInsets.c;
                    layout.v = systemInsets.a;
                    layout.a();
                }

                return insets;
            }
            case 4: {
                final h6.d_2 dialog = (h6.d_2) this.target;

                // The earlier callback is removed before a new one is created so the behavior does
                // not keep stale insets callbacks.
                final h6.c_2 previous = dialog.A;
                if (previous != null) {
                    dialog.t.o0.remove(previous);
                }

                (dialog.A = new h6.c_2(dialog.w, insets)).e(dialog.getWindow());

                final BottomSheetBehavior behavior = dialog.t;
                final h6.c_2 callback = dialog.A;
                final ArrayList callbacks = behavior.o0;
                // Guards against adding the same callback twice.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
                return insets;
            }
        }
    }

    @Override
    public a2_2 g(final View view, final a2_2 insets, final l0_2 padding) {
        final DockedToolbarLayout layout = (DockedToolbarLayout) this.target;
        final Boolean paddingBottomSystemWindowInsets = layout.p;
        final Boolean paddingTopSystemWindowInsets = layout.o;

        // Both flags explicitly false means no padding is applied and the insets pass through
        // unchanged.
        if (paddingTopSystemWindowInsets != null && paddingBottomSystemWindowInsets != null && !paddingTopSystemWindowInsets &&
                !paddingBottomSystemWindowInsets) {
            return insets;
        }

        // 143: system bars and display cutout
        final j0.c_2 systemInsets = insets.a.f(143);

        final int bottomInset = systemInsets.d;
        final int topInset = systemInsets.b;

        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // 48 and 80 are the top and bottom gravities
        final int defaultTop = DockedToolbarLayout.a(layout, layoutParams, 48) && paddingTopSystemWindowInsets == null
                && layout.getFitsSystemWindows() ? topInset : 0;
        final int defaultBottom = DockedToolbarLayout.a(layout, layoutParams, 80) && paddingBottomSystemWindowInsets == null
                && layout.getFitsSystemWindows() ? bottomInset : 0;

        // An explicit flag overrides the gravity default; for example a true bottom flag with a
        // 48-pixel bottom inset adds 48 regardless of gravity.
        final int bottom = paddingBottomSystemWindowInsets != null ? (paddingBottomSystemWindowInsets ? bottomInset : 0) : defaultBottom;
        final int top = paddingTopSystemWindowInsets != null ? (paddingTopSystemWindowInsets ? topInset : 0) : defaultTop;

        // Insets are added on top of the initial padding, not replacing it.
        padding.b += top;
        padding.d += bottom;
        view.setPaddingRelative(padding.a, padding.b, padding.c, padding.d);
        return insets;
    }

    @Override
    public void c(final l_2 menu, final n item) {
        final k.f popup = (k.f) this.target;
        final Handler handler = popup.t;
        // Clears every pending message, not only those tagged with this menu.
        handler.removeCallbacksAndMessages(null);
        final ArrayList infos = popup.v;
        final int size = infos.size();
        int index = 0;
        // Linear search for the menu's position; index becomes -1 if it is absent.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((k.e_2) infos.get(index)).b) {
                break;
            }
            ++index;
        }
        // An unknown menu schedules nothing.
        if (index == -1) {
            return;
        }
        final int next = index + 1;
        k.e_2 nextInfo;
        // The last entry has no successor, so nextInfo stays null.
        if (next < infos.size()) {
            nextInfo = (k.e_2) infos.get(next);
        }
        else {
            nextInfo = null;
        }
        // Posted 200 ms ahead with the menu as token, so f can cancel it by removing callbacks for
        // that menu.
        handler.postAtTime(new k.d_2(this, nextInfo, item, menu, 0), menu, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public boolean d(final View view) {
        final DrawerLayout drawerLayout = (DrawerLayout) this.target;
        // Only a drawer view whose lock mode is not 2 is closed; true reports the action was
        // handled.
        if (DrawerLayout.n(view) && drawerLayout.i(view) != 2) {
            drawerLayout.c(view, true);
            return true;
        }
        return false;
    }

    @Override
    public Object e(final p_2 transform, final a3.h_2 continuation) {
        return ((h_2) this.target).e(new a3.h_2(transform, null), continuation);
    }

    @Override
    public int i() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public ContentInfo j() {
        return (ContentInfo) this.target;
    }

    @Override
    public void k(final Uri uri) {
        a7.f.o((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public int l() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public boolean m(final String s) {
        return false;
    }

    @Override
    public la.g_2 n() {
        return ((h_2) this.target).n();
    }

    @Override
    public r0_2 o(final Class clazz, final t1.c_2 extras) {
        final t1.e_2[] array = (t1.e_2[]) this.target;
        o0_2 viewModel = null;
        // Only the class match matters; the last matching initializer wins and each match builds a
        // fresh o0_2.
        for (int length = array.length, i = 0; i < length; ++i) {
            final t1.e_2 initializer = array[i];
            if (initializer.a.equals(clazz)) {
                viewModel = new o0_2();
            }
        }
        // An unlisted class is a caller error and fails fast.
        if (viewModel == null) {
            final StringBuilder sb = new StringBuilder();
            sb.append("No initializer set for given class ");
            sb.append(clazz.getName());
            throw new IllegalArgumentException(sb.toString());
        }
        return viewModel;
    }

    @Override
    public void onExceptionOccurred(final int requestCode, final OperationException ex) {
        final SelectInitialDataFragment fragment = (SelectInitialDataFragment) this.target;
        fragment.loading = false;
        // The loading flag is cleared before reporting so a retry is not blocked.
        fragment.errorHandler.handleError(fragment.getActivity(), ex, "SelectInitialDataFragment$FinancialDepartmentCallback.onExceptionOccurred()");
    }

    @Override
    public void p(final int flags) {
        a7.f.n((ContentInfo.Builder) this.target, flags);
    }

    @Override
    public boolean q(final String str) {
        ((StocktakingFragment) this.target).itemAdapter.filter(str.trim());
        return true;
    }

    public boolean performNodeAction(final int virtualViewId, final int action, final Bundle arguments) {
        return false;
    }

    @Override
    public void setExtras(final Bundle bundle) {
        a7.f.p((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public String toString() {
        switch (kind) {
            default: {
                return super.toString();
            }
            case 21: {
                return "ContentInfoCompat{" + this.target + "}";
            }
        }
    }

    @Override
    public Object r() {
        switch (kind) {
            default: {
                final Type type = (Type) this.target;

                // A raw EnumSet has no element type, so it cannot be created and is rejected.
                if (!(type instanceof ParameterizedType)) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Invalid EnumSet type: ");
                    sb.append(type.toString());
                    throw new i_2(sb.toString());
                }

                // The first type argument must be a concrete class; wildcards or type variables
                // are rejected.
                final Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(elementType instanceof Class)) {
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append("Invalid EnumSet type: ");
                    sb2.append(type.toString());
                    throw new i_2(sb2.toString());
                }
                return EnumSet.noneOf((Class) elementType);
            }
            case 9: {
                final Constructor c = (Constructor) this.target;
                // Kind 9 builds an instance through a no-argument constructor.
                try {
                    return c.newInstance();
                }
                catch (InstantiationException ex) {
                    final StringBuilder sb3 = new StringBuilder();
                    sb3.append("Failed to invoke ");
                    sb3.append(c);
                    sb3.append(" with no args");
                    throw new RuntimeException(sb3.toString(), ex);
                }
                catch (InvocationTargetException ex2) {
                    final StringBuilder sb4 = new StringBuilder();
                    sb4.append("Failed to invoke ");
                    sb4.append(c);
                    sb4.append(" with no args");
                    // The exception thrown by the constructor itself is unwrapped as the cause.
                    throw new RuntimeException(sb4.toString(), ex2.getTargetException());
                }
                catch (IllegalAccessException ex3) {
                    // Treated as impossible, which assumes the constructor was made accessible
                    // beforehand.
                    throw new AssertionError(ex3);
                }
            }
        }
    }

    public t0.i_2 createNodeInfo(final int virtualViewId) {
        return null;
    }

    public t0.i_2 findFocusedNode(final int focus) {
        return null;
    }

    public MultiTargetWrapper(final boolean b) {
        kind = 0;
        this.target = new AtomicBoolean(b);
    }

    public void deliverResponse(final i3.n request, final q_2 response, final androidx.appcompat.app.t_2 runnable) {
        // The delivered flag is set under the request's lock so other threads see it consistently.
        synchronized (request.s) {
            request.y = true;
        }
        request.a("post-response");
        final i3.f delivery = new i3.f(request, response, runnable, 0);
        ((b6.i_2) this.target).execute(delivery);
    }

    /**
     * Leaves target null; kind alone drives behavior.
     */
    public MultiTargetWrapper(final int i, final boolean b) {
        kind = i;
    }
}
