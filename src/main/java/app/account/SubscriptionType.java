/*
 * Subscription tiers, each with a numeric value and a display title.
 */
package app.account;

public enum SubscriptionType {
    BASE(1, "Base"),
    STANDARD(1000, "Standard"),
    TRIAL(1000, "Trial");

    private final int mValue;
    private final String mTitle;

    private SubscriptionType(int value, String title) {
        mValue = value;
        mTitle = title;
    }

    /**
     * Linear search in declaration order. STANDARD and TRIAL both hold 1000, so get(1000, d)
     * returns STANDARD. An unknown value such as 5 returns defaultValue.
     */
    public static SubscriptionType get(int value, SubscriptionType defaultValue) {
        for (SubscriptionType s : values())
            if (s.mValue == value)
                return s;
        return defaultValue;
    }

    public int getValue() {
        return mValue;
    }

    public String getTitle() {
        return mTitle;
    }
}
