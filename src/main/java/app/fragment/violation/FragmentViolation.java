package app.fragment.violation;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * base class for fragment violation to extend.
 *
 * @see FragmentTagViolation
 * @see FragmentPolicyViolation
 * @see FragmentTargetViolation
 * @see FragmentRetainViolation
 */
public abstract class FragmentViolation extends RuntimeException {

    /**
     * The fragment the violation concerns; assigned once in the constructor and non-null by
     * contract.
     */
    @NonNull
    public final Fragment fragment;

    /**
     * constructor used to instantiate a Fragment Violation.
     *
     * @param fragment is the fragment the violation concerns.
     * @param msg      is the violation message.
     */
    public FragmentViolation(@NonNull Fragment fragment, @NonNull String msg) {
        // The message becomes the exception message.
        super(msg);
        this.fragment = fragment;
    }
}
