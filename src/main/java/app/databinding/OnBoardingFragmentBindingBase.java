/*
 * Holds the three views of the onboarding fragment layout: its continue button, item list and
 * title. Subclasses look the views up and hand them to this constructor, so the fields are fixed
 * once built.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.google.android.material.button.MaterialButton;

public abstract class OnBoardingFragmentBindingBase extends ViewDataBinding {

    public final MaterialButton buttonContinue;
    public final RecyclerView itemsRecyclerView;
    public final ContentTextView titleLabel;

    public OnBoardingFragmentBindingBase(
            View view, MaterialButton buttonContinue, RecyclerView itemsRecyclerView,
            ContentTextView titleLabel) {
        super(view);
        this.buttonContinue = buttonContinue;
        this.itemsRecyclerView = itemsRecyclerView;
        this.titleLabel = titleLabel;
    }
}
