package app.fragment.violation;

import androidx.fragment.app.Fragment;

/**
 * Fragment target violation.
 */
public final class FragmentTargetViolation extends FragmentPolicyViolation {

    /**
     * constructor used to instantiate a Fragment target Violation.
     *
     * @param fragment is the fragment the violation concerns.
     * @param msg      is the violation message.
     */
    public FragmentTargetViolation(Fragment fragment, String msg) {
        // Carries only the fragment and message from the policy base class.
        super(fragment, msg);
    }
}
