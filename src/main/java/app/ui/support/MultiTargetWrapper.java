/*
 * Serves many unrelated roles in one class, and the role is picked at construction: target holds
 * the object a role works on, and each method casts target to the type that role needs. The roles
 * include a ViewModel factory over an initializer array, a wrapper and a builder for ContentInfo,
 * a Gson constructor for EnumSets or no-argument constructors, a drawer closer, a search listener
 * that filters a StocktakingFragment, callbacks for SelectInitialDataFragment, and Volley response
 * delivery. Only toString and construct read kind; every other method depends only on target's
 * type, so calling it on the wrong role throws ClassCastException.
 */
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

import androidx.appcompat.widget.SearchView;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.ViewModelInitializer;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.Response;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.dockedtoolbar.DockedToolbarLayout;
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

import async.ErrorListener;
import async.OperationException;

import callback.SelectionRequestCallback;

import solrabex.select.DataLoadTask;
import solrabex.select.FinancialSelection;
import solrabex.select.SelectInitialDataFragment;

import selectionstore.SelectionStore;

import app.stocktaking.StocktakingFragment;

public class MultiTargetWrapper implements
        ObjectConstructor, ErrorListener, SearchView.OnQueryTextListener, ViewModelProvider.Factory {

    /**
     * The int-only and (int, boolean) constructors leave this null, so a method that calls through
     * it throws NullPointerException until a caller assigns it.
     */
    public Object target;
    /**
     * Picks the branch in toString and construct: 21 prints the ContentInfoCompat form, 9 makes
     * construct call a no-argument constructor, and any other value makes construct treat target
     * as an EnumSet type.
     */
    public final int kind;

    /**
     * The caller must pair kind with a target of the matching type, for example 9 with a
     * Constructor or a ParameterizedType with another kind, for construct to work.
     */
    public MultiTargetWrapper(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    public MultiTargetWrapper(final ViewModelInitializer[] initializers) {
        // Kind 27 marks the ViewModel factory form whose target is the initializer array read by
        // create.
        kind = 27;
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.target = initializers;
    }

    public MultiTargetWrapper(final TextView textView) {
        kind = 15;
        this.target = new EmojiTextViewHelper(textView);
    }

    public MultiTargetWrapper(final EditText editText) {
        kind = 14;
        this.target = new EmojiEditTextHelper(editText);
    }

    public MultiTargetWrapper(final ContentInfo contentInfo) {
        kind = 21;
        Objects.requireNonNull(contentInfo);
        this.target = contentInfo;
    }

    /**
     * This builder form is the one that setLinkUri, setFlags, setExtras and build cast target to.
     */
    public MultiTargetWrapper(final ClipData clip, final int source) {
        kind = 20;
        this.target = new ContentInfo.Builder(clip, source);
    }

    public MultiTargetWrapper(final View view) {
        kind = 23;
        this.target = new SoftwareKeyboardControllerCompat(view);
    }

    public MultiTargetWrapper(final Handler handler) {
        kind = 6;
        this.target = new ExecutorDelivery(handler);
    }

    @Override
    public ViewModel create(final Class clazz) {
        // Only the two-argument create is supported; this overload always throws.
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    /**
     * getClip, getFlags, getSource and getWrapped all need the ContentInfo form that the kind 21
     * constructor creates.
     */
    public ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    /**
     * Builds the ContentInfo from the builder's current settings, so the setters must be called
     * first.
     */
    public ContentInfoCompat build() {
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) this.target).build());
    }

    /**
     * The departments are stored on the fragment before the activity check, so they are kept even
     * when the fragment has no activity. A saved selection goes straight to the callback and skips
     * loading; only when none is saved does a DataLoadTask start.
     */
    public void setResults(final ArrayList departments) {
        final SelectInitialDataFragment fragment = (SelectInitialDataFragment) this.target;
        fragment.departments = departments;
        if (fragment.getActivity() == null) {
            return;
        }
        final FragmentActivity activity = fragment.getActivity();
        final SelectionRequestCallback requestCallback = fragment.requestCallback;
        final FinancialSelection storedSelection = SelectionStore.load(activity);
        if (storedSelection != null) {
            requestCallback.onSelection(storedSelection);
            return;
        }
        new DataLoadTask(activity, requestCallback, activity, 0).execute();
    }

    /**
     * No branch here assigns a value other than null, so target starts null for every kind.
     */
    public MultiTargetWrapper(final int kind) {
        this.kind = kind;
        // Kind 16 leaves the target null.
        switch (kind) {
            case 16: {
                this.target = null;
                break;
            }
        }
    }

    public boolean dismissDrawer(final View view) {
        final DrawerLayout drawerLayout = (DrawerLayout) this.target;
        // Only a drawer view not locked open is closed; true reports the action was
        // handled.
        if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            // The second argument animates the close.
            drawerLayout.closeDrawer(view, true);
            return true;
        }
        return false;
    }

    public int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    public ContentInfo getWrapped() {
        return (ContentInfo) this.target;
    }

    public void setLinkUri(final Uri uri) {
        ((ContentInfo.Builder) this.target).setLinkUri(uri);
    }

    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    /**
     * Returning false leaves the SearchView to do its default handling of text changes.
     */
    @Override
    public boolean onQueryTextChange(final String s) {
        return false;
    }

    /**
     * Needs the initializer array from the kind 27 constructor, and extras is not read. If no
     * initializer's class equals clazz, an IllegalArgumentException names the class.
     */
    @Override
    public ViewModel create(final Class clazz, final CreationExtras extras) {
        final ViewModelInitializer[] array = (ViewModelInitializer[]) this.target;
        SavedStateHandlesVM viewModel = null;
        // Only the class match matters; the last matching initializer wins and each match builds a
        // fresh SavedStateHandlesVM.
        for (int length = array.length, i = 0; i < length; ++i) {
            final ViewModelInitializer initializer = array[i];
            if (initializer.getClazz$lifecycle_viewmodel_release().equals(clazz)) {
                viewModel = new SavedStateHandlesVM();
            }
        }
        if (viewModel == null) {
            final StringBuilder sb = new StringBuilder();
            sb.append("No initializer set for given class ");
            sb.append(clazz.getName());
            throw new IllegalArgumentException(sb.toString());
        }
        return viewModel;
    }

    /**
     * requestCode is not read. The loading flag is cleared before the fragment's error handler
     * runs.
     */
    @Override
    public void onExceptionOccurred(final int requestCode, final OperationException ex) {
        final SelectInitialDataFragment fragment = (SelectInitialDataFragment) this.target;
        fragment.loading = false;
        fragment.errorHandler.handle(fragment.getActivity(), ex, "SelectInitialDataFragment$FinancialDepartmentCallback.onExceptionOccurred()");
    }

    public void setFlags(final int flags) {
        ((ContentInfo.Builder) this.target).setFlags(flags);
    }

    /**
     * Leading and trailing spaces are trimmed before filtering, so " milk " filters on "milk".
     * Returning true marks the submit as handled by this listener.
     */
    @Override
    public boolean onQueryTextSubmit(final String str) {
        ((StocktakingFragment) this.target).itemAdapter.filter(str.trim());
        return true;
    }

    /**
     * Always reports that no virtual-node action was performed.
     */
    public boolean performNodeAction(final int virtualViewId, final int action, final Bundle arguments) {
        return false;
    }

    public void setExtras(final Bundle bundle) {
        ((ContentInfo.Builder) this.target).setExtras(bundle);
    }

    /**
     * For kind 21 the output wraps the ContentInfo's own text, as in "ContentInfoCompat{...}".
     */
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

    /**
     * Default branch: target must be a ParameterizedType whose first type argument is a Class. For
     * example EnumSet<Color> gives an empty EnumSet of Color, while a raw type or a wildcard
     * argument throws JsonIOException.
     */
    @Override
    public Object construct() {
        switch (kind) {
            default: {
                final Type type = (Type) this.target;

                if (!(type instanceof ParameterizedType)) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Invalid EnumSet type: ");
                    sb.append(type.toString());
                    throw new JsonIOException(sb.toString());
                }

                final Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(elementType instanceof Class)) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Invalid EnumSet type: ");
                    sb.append(type.toString());
                    throw new JsonIOException(sb.toString());
                }
                return EnumSet.noneOf((Class) elementType);
            }
            // An exception thrown by the constructor is unwrapped and rethrown as the cause.
            // IllegalAccessException becomes an AssertionError, so the constructor must already be
            // accessible.
            case 9: {
                final Constructor constructor = (Constructor) this.target;
                try {
                    return constructor.newInstance();
                }
                catch (InstantiationException ex) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Failed to invoke ");
                    sb.append(constructor);
                    sb.append(" with no args");
                    throw new RuntimeException(sb.toString(), ex);
                }
                catch (InvocationTargetException ex) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Failed to invoke ");
                    sb.append(constructor);
                    sb.append(" with no args");
                    throw new RuntimeException(sb.toString(), ex.getTargetException());
                }
                catch (IllegalAccessException ex) {
                    throw new AssertionError(ex);
                }
            }
        }
    }

    /**
     * This and findFocusedNode always return null, so no virtual node info or focus is supplied.
     */
    public AccessibilityNodeInfoCompat createNodeInfo(final int virtualViewId) {
        return null;
    }

    public AccessibilityNodeInfoCompat findFocusedNode(final int focus) {
        return null;
    }

    /**
     * Kind 0 holds a flag in an AtomicBoolean that starts at initialValue.
     */
    public MultiTargetWrapper(final boolean initialValue) {
        kind = 0;
        this.target = new AtomicBoolean(initialValue);
    }

    /**
     * Needs the Handler form from the kind 6 constructor, and posts the response through that
     * handler's executor.
     */
    public void deliverResponse(final Request request, final Response response, final Runnable runnable) {
        ((ExecutorDelivery) this.target).postResponse(request, response, runnable);
    }

    /**
     * flag is not stored and target stays null.
     */
    public MultiTargetWrapper(final int kind, final boolean flag) {
        this.kind = kind;
    }
}
