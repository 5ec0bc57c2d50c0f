/*
 * Gson target for one onboarding entry, its field names matching the JSON keys; exchange turns it
 * into an OnBoardingItemData for a given context and language.
 */
package com.jaltetec.didgah.common.onboarding.model;

import android.content.Context;

import app.ui.Exchanger;

import com.jaltetec.didgah.common.onboarding.OnBoardingItemData;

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
        // Expects args as (Context, Boolean isPersian); any other order or type fails the casts.
        Context context = (Context) args[0];
        boolean isPersian = (boolean) args[1];

        OnBoardingItemData itemData = new OnBoardingItemData();
        itemData.version = VersionNumber;
        itemData.title = isPersian ? TitleFA : TitleEN;
        itemData.description = isPersian ? DescriptionFA : DescriptionEN;
        // The image name is resolved as a drawable first, then as a mipmap; with no match, or a
        // null name, imageResId stays 0.
        if (Image != null) {
            itemData.imageResId = context.getResources().getIdentifier(Image, "drawable", context.getPackageName());
            if (itemData.imageResId == 0) {
                itemData.imageResId = context.getResources().getIdentifier(Image, "mipmap", context.getPackageName());
            }
        }
        itemData.priority = Priority;
        itemData.hasLink = HasLink;

        // BASE is passed as the default alongside the stored subscription code.
        itemData.subscriptionType = app.account.SubscriptionType.get(SubscriptionType, app.account.SubscriptionType.BASE);

        return itemData;
    }
}
