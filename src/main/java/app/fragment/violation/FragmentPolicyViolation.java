package app.fragment.violation;

import androidx.fragment.app.Fragment;

/**
 * abstract class that extends {@link FragmentViolation}; base of
 * {@link FragmentRetainViolation} and {@link FragmentTargetViolation}.
 */
public abstract class FragmentPolicyViolation extends FragmentViolation {

    /**
     * constructor used to instantiate a Fragment policy Violation.
     *
     * @param fragment is the fragment the violation concerns.
     * @param msg      is the violation message.
     */
    public FragmentPolicyViolation(Fragment fragment, String msg) {
        // Adds no state; the subclass type alone tells retain violations from target violations.
        super(fragment, msg);
    }
}
