/*
 * Serializable holder for one localized onboarding item, filled by OnBoardingItemModel.exchange
 * and sorted by priority in OnBoardingComparator kind 0.
 */
package com.jaltetec.didgah.common.onboarding;

import java.io.Serializable;

import app.account.SubscriptionType;

public final class OnBoardingItemData implements Serializable {
    public int version;
    public String title;
    public String description;
    public int imageResId;
    public int priority;
    public boolean hasLink;
    public SubscriptionType subscriptionType;
}
