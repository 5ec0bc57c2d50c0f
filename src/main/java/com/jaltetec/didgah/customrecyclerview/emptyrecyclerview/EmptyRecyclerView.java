/*
 * Wraps a RecyclerView in a FrameLayout, with a centred message and an indeterminate progress
 * indicator stacked over it. The constructor reads the message text and the showProgress flag from
 * XML attributes. It then adds the children in drawing order (list, message, progress) and paints
 * the frame with the theme's colorBackground. The static updateVisibility reads the adapter and
 * the progress indicator's current visibility, so it must run after the indicator is shown or
 * hidden for that change to take effect. The message and the indicator start invisible; the list
 * is shown only when it has items and no progress is visible.
 */
package com.jaltetec.didgah.customrecyclerview.emptyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.chipsview.AdapterObserver;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import res.IdResources;
import res.Styleables;

public class EmptyRecyclerView extends FrameLayout {

    public final InnerRecyclerView recyclerView;
    public String emptyText;
    /**
     * Read once from the showProgress attribute; it is true when the attribute is absent.
     */
    public final boolean showProgress;
    public CircularProgressIndicator progressBar;
    public MaterialTextView emptyView;
    /**
     * Created during field initialisation, before the constructor body runs, with this wrapper
     * passed as its target.
     */
    public final AdapterObserver adapterObserver = new AdapterObserver(1, this);


    public EmptyRecyclerView(Context context) {
        this(context, null);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes must be read before the children are built, because getEmptyView copies
        // emptyText into the text view when it creates it.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, Styleables.EmptyRecyclerView, 0, 0);
        try {
            this.emptyText = a.getString(Styleables.EmptyRecyclerView_emptyViewText);
            this.showProgress = a.getBoolean(Styleables.EmptyRecyclerView_showProgress, true);
        } finally {
            a.recycle();
        }

        recyclerView = new InnerRecyclerView(this, getContext(), 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setId(IdResources.empty_recycler_view__recycler_view);
        addView(recyclerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Added after the list so it draws above it; being clickable, it takes touches aimed at
        // the list beneath while it is visible.
        addView(getEmptyView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last so it draws over both, using the centred FrameLayout params set in
        // getProgressBar rather than the full-size params of the other children.
        addView(getProgressBar());

        // The colour falls back to white when it cannot be read, so the frame always gets a solid
        // background behind its children.
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, typedValue, true);
        TypedArray arr = getContext().obtainStyledAttributes(typedValue.data, new int[]{android.R.attr.colorBackground});
        int backgroundColor = arr.getColor(0, Color.WHITE);
        arr.recycle();
        setBackgroundColor(backgroundColor);
    }

    private TextView getEmptyView() {
        emptyView = new MaterialTextView(getContext());
        emptyView.setId(IdResources.empty_recycler_view__empty_text_view);
        emptyView.setText(emptyText);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.INVISIBLE);
        emptyView.setClickable(true);
        return emptyView;
    }

    private CircularProgressIndicator getProgressBar() {
        progressBar = new CircularProgressIndicator(getContext());
        progressBar.setIndeterminate(true);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);
        progressBar.setVisibility(View.INVISIBLE);
        return progressBar;
    }


    /**
     * Example: with 0 items and the indicator hidden, the list goes invisible and the message
     * visible. With 5 items and the indicator visible, both go invisible. A null adapter counts as
     * empty.
     */
    public static void updateVisibility(EmptyRecyclerView emptyRecyclerView) {
        boolean isEmpty = emptyRecyclerView.recyclerView.getAdapter() == null
                || emptyRecyclerView.recyclerView.getAdapter().getItemCount() == 0;
        emptyRecyclerView.recyclerView.setVisibility(isEmpty || emptyRecyclerView.progressBar.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        emptyRecyclerView.emptyView.setVisibility(isEmpty && emptyRecyclerView.progressBar.getVisibility() != View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * emptyView is created in the constructor, so this can be called at any time after
     * construction; the field and the text view are kept in step.
     */
    public void setEmptyViewText(String emptyText) {
        this.emptyText = emptyText;
        this.emptyView.setText(emptyText);
    }
}
