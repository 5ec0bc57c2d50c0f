package app.fragment.violation;

import androidx.fragment.app.Fragment;

/**
 * Fragment retain violation.
 */
public final class FragmentRetainViolation extends FragmentPolicyViolation {

    /**
     * constructor used to instantiate a Fragment retain Violation.
     *
     * @param fragment is the fragment the violation concerns.
     * @param msg      is the violation message.
     */
    public FragmentRetainViolation(Fragment fragment, String msg) {
        // Carries only the fragment and message from the policy base class.
        super(fragment, msg);
    }
}
