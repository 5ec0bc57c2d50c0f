/*
 * Holds, as final fields set once by the constructor, the views of the trial onboarding layout:
 * its root, the close and register buttons, a features RecyclerView and a description text. It
 * inflates and looks up nothing itself. The caller passes every view, and any null passed in stays
 * null in its field.
 */
package databinding;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of fragment_trial_on_boarding.
 */
public final class FragmentTrialOnBoardingBinding {

    public final ConstraintLayout root;
    public final AppCompatImageButton buttonClose;
    public final MaterialButton buttonRegisterTrial;
    public final RecyclerView recyclerViewFeatures;
    public final ContentTextView textViewDescription;

    public FragmentTrialOnBoardingBinding(ConstraintLayout root, AppCompatImageButton buttonClose, MaterialButton buttonRegisterTrial,
            RecyclerView recyclerViewFeatures, ContentTextView textViewDescription) {
        this.root = root;
        this.buttonClose = buttonClose;
        this.buttonRegisterTrial = buttonRegisterTrial;
        this.recyclerViewFeatures = recyclerViewFeatures;
        this.textViewDescription = textViewDescription;
    }
}
