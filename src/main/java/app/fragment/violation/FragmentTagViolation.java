package app.fragment.violation;

import androidx.fragment.app.Fragment;

/**
 * {@link FragmentViolation} concerning a fragment's tag.
 */
public final class FragmentTagViolation extends FragmentViolation {

    /**
     * constructor used to instantiate a Fragment tag Violation.
     *
     * @param fragment is the fragment the violation concerns.
     * @param msg      is the violation message.
     */
    public FragmentTagViolation(Fragment fragment, String msg) {
        // Extends FragmentViolation directly, so catching FragmentPolicyViolation does not catch
        // this type.
        super(fragment, msg);
    }
}
