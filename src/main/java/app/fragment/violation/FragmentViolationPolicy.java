package app.fragment.violation;

/**
 * Penalties and detections of the fragment violation policy.
 */
public enum FragmentViolationPolicy {
    /* penalties */
    PENALTY_LOG,

    /**
     * The PENALTY_ and DETECT_ prefixes split the constants into two groups.
     */
    PENALTY_DEATH,

    /* detection */
    DETECT_FRAGMENT_REUSE,

    DETECT_FRAGMENT_TAG_USAGE,

    DETECT_RETAIN_INSTANCE_USAGE,

    DETECT_SET_USER_VISIBLE_HINT,

    DETECT_TARGET_FRAGMENT_USAGE,

    DETECT_WRONG_FRAGMENT_CONTAINER
}
