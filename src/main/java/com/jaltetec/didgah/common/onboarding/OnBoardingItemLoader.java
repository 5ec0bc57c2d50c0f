/*
 * Loads onboarding items from a JSON asset: Gson parses the UTF-8 file into OnBoardingItemModel
 * objects, which UiUtils.collectListResults converts using the activity and whether the default
 * locale is fa-IRN.
 */
package com.jaltetec.didgah.common.onboarding;

import android.app.Activity;

import com.jaltetec.didgah.common.onboarding.model.OnBoardingItemModel;

import app.ui.UiUtils;

import json.GsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class OnBoardingItemLoader {
    public static ArrayList loadItems(Activity activity, String fileName) {
        try {
            InputStream inputStream = activity.getAssets().open(fileName);
            // The anonymous TypeToken keeps the generic element type that erasure would drop from
            // a plain List class.
            Type type = new TypeToken<List<OnBoardingItemModel>>() { }.getType();
            List onBoardingItemModels = new GsonParser().fromJson(new InputStreamReader(inputStream, StandardCharsets.UTF_8), type);
            inputStream.close();

            return UiUtils.collectListResults(onBoardingItemModels, activity, Locale.getDefault().equals(new Locale("fa", "IRN")));
        } catch (IOException ignored) {
        }

        // Any I/O failure, such as a missing asset, yields null instead of a list.
        return null;
    }
}
