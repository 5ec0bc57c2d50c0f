package com.jaltetec.didgah.common.onboarding.model;

import android.content.Context;

import app.ui.Exchanger;

import com.jaltetec.didgah.common.onboarding.OnBoardingItemData;

/**
 * Mirrors the JSON asset fields by name, hence the capitalised field names.
 */
public class OnBoardingItemModel implements Exchanger {

    public boolean HasLink;
    public String TitleFA;
    public String TitleEN;
    public String DescriptionFA;
    public String DescriptionEN;
    public String Image;
    public int Priority;
    public int SubscriptionType;
    public int VersionNumber;

    @Override
    public OnBoardingItemData exchange(Object... args) {
        // Expects a Context at index 0 and a Boolean language flag at index 1.
        Context context = (Context) args[0];
        boolean isPersian = (boolean) args[1];

        OnBoardingItemData itemsData = new OnBoardingItemData();
        itemsData.version = VersionNumber;
        itemsData.title = isPersian ? TitleFA : TitleEN;
        itemsData.description = isPersian ? DescriptionFA : DescriptionEN;
        if (Image != null) {
            // Looks up the image name as a drawable first and falls back to mipmap; 0 means
            // neither exists.
            itemsData.imageResId = context.getResources().getIdentifier(Image, "drawable", context.getPackageName());
            if (itemsData.imageResId == 0) {
                itemsData.imageResId = context.getResources().getIdentifier(Image, "mipmap", context.getPackageName());
            }
        }
        itemsData.priority = Priority;
        itemsData.hasLink = HasLink;

        // Unknown subscription codes fall back to BASE.
        itemsData.subscriptionType = app.account.SubscriptionType.get(SubscriptionType, app.account.SubscriptionType.BASE);

        return itemsData;
    }
}
