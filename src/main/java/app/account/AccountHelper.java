/*
 * Reads and rewrites per-account data that the Android AccountManager keeps for the first account
 * of one fixed account type. Module lists are stored as JSON user-data strings under a key the
 * caller chooses. They are parsed with GsonParser into AppModule arrays and written back as JSON
 * after each edit. A separate availableModules entry holds a JSON object with the available
 * modules and a subscription type per module. Every method looks the account up again, so results
 * follow whichever account AccountManager lists first at call time. refreshAuthToken drops the
 * cached token and requests a new one, and the outcome reaches a SessionListener through
 * LoginCallback.
 */
package app.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.account.AvailableMobileModulesHolder;

import json.GsonParser;

import core.AppModule;
import modules.ModuleTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class AccountHelper {

    /**
     * Package names of the suite's apps, broadcast to one by one in this order by
     * SessionClearCallback. The list is public and mutable, so entries added elsewhere are
     * notified too.
     */
    public static final ArrayList<String> suitePackages;

    static {
        suitePackages = new ArrayList<>();
        suitePackages.add("com.jaltetec.didgah.base");
        suitePackages.add("com.jaltetec.didgah.correspondence");
        suitePackages.add("com.jaltetec.didgah.ess");
        suitePackages.add("com.jaltetec.didgah.organizer");
        suitePackages.add("com.jaltetec.didgah.mobileassetcollector");
        suitePackages.add("com.jaltetec.didgah.didgahsaferemotetool");
        suitePackages.add("com.jaltetec.didgah.inventory");
        suitePackages.add("com.jaltetec.didgah.taskmanager");
        suitePackages.add("com.jaltetec.didgah.edms");
        suitePackages.add("com.jaltetec.didgah.bpms");
    }

    /**
     * Returns the mobileAvailableModules map parsed from the account's availableModules user data.
     * It returns null when there is no account or that entry is empty. The Account is rebuilt from
     * the name rather than fetched, and Android compares accounts by name and type, so it matches
     * the one getAccountName found.
     */
    @Nullable
    public static Map getAvailableModules(ContextWrapper context) {
        String accountName = getAccountName(context);
        if (!TextUtils.isEmpty(accountName)) {
            Account account = new Account(accountName, "ir.jaltetec.didgah");
            String availableModulesString =
                    AccountManager.get(context).getUserData(account, "availableModules");
            if (!TextUtils.isEmpty(availableModulesString)) {
                AvailableMobileModulesHolder availableModulesHolder =
                        (AvailableMobileModulesHolder) new GsonParser().fromJson(AvailableMobileModulesHolder.class, availableModulesString);
                return availableModulesHolder.mobileAvailableModules;
            }
        }
        return null;
    }

    /**
     * @return by order gets the first users account.
     */
    @Nullable
    public static Account getAccount(Context context) {
        if (context == null)
            return null;

        // AccountManager returns every account of this type, but only index 0 is used. With
        // several accounts, the choice rests on the order AccountManager reports them in.
        Account[] accounts = AccountManager.get(context).getAccountsByType("ir.jaltetec.didgah");
        if (accounts.length == 0)
            return null;

        return accounts[0];
    }

    /**
     * retrieves the current user account from the provided context.
     *
     * @param context is the context.
     * @return the name of the first account, or null if there is no context or no account.
     */
    @Nullable
    public static String getAccountName(Context context) {
        if (context == null)
            return null;

        Account[] accounts = AccountManager.get(context).getAccountsByType("ir.jaltetec.didgah");
        if (accounts.length == 0)
            return null;

        return accounts[0].name;
    }

    /**
     * Returns the raw login_time user-data string of the first account without parsing it. It is
     * null when the context or account is missing or the entry was never set.
     */
    @Nullable
    public static String getLoginTime(Context context) {
        if (context == null)
            return null;

        Account account = getAccount(context);
        if (account == null)
            return null;

        return AccountManager.get(context).getUserData(account, "login_time");
    }

    /**
     * Forces a fresh auth token in three steps: peek the cached Full access token, invalidate it,
     * then request it again. notifyAuthFailure is false, so no notification is posted when
     * credentials are needed. The null handler means LoginCallback runs on the main thread and
     * then calls sessionListener. With a null context the method returns at once and the listener
     * is never called.
     */
    public static void refreshAuthToken(Context context, String accountName, SessionListener sessionListener) {
        if (context == null)
            return;

        Account account = new Account(accountName, "ir.jaltetec.didgah");
        // peekAuthToken only reads the cache and never contacts the authenticator. The value read
        // here is the one invalidateAuthToken then removes.
        String accessToken = AccountManager.get(context).peekAuthToken(account, "Full access");
        // clearing auth token
        AccountManager.get(context).invalidateAuthToken("ir.jaltetec.didgah", accessToken);
        // request a new auth token
        Account acc = new Account(accountName, "ir.jaltetec.didgah");

        AccountManager.get(context).getAuthToken(acc, "Full access", null,
                false, new LoginCallback(sessionListener), null);
    }

    /**
     * Checks run in this order. No account name, an empty availableModules entry or a null parse
     * result gives BASE. A holder without a subscriptionTypes map gives STANDARD for every module.
     * Otherwise the module's mapped type is returned, or BASE when the module is not a key.
     * Example: if subscriptionTypes maps only CORRESPONDENCE to TRIAL, this gives TRIAL for
     * CORRESPONDENCE and BASE for ESS.
     */
    public static SubscriptionType getSubscriptionType(ContextWrapper context, AppModule module) {
        String accountName = getAccountName(context);
        if (TextUtils.isEmpty(accountName)) {
            return SubscriptionType.BASE;
        }

        Account account = new Account(accountName, "ir.jaltetec.didgah");
        String availableModulesString = AccountManager.get(context).getUserData(account, "availableModules");
        if (TextUtils.isEmpty(availableModulesString)) {
            return SubscriptionType.BASE;
        }

        AvailableMobileModulesHolder availableModulesHolder = (AvailableMobileModulesHolder) new GsonParser().fromJson(AvailableMobileModulesHolder.class, availableModulesString);
        if (availableModulesHolder == null) {
            return SubscriptionType.BASE;
        }

        if (availableModulesHolder.subscriptionTypes == null) {
            return SubscriptionType.STANDARD;
        }

        if (availableModulesHolder.subscriptionTypes.containsKey(module))
            return availableModulesHolder.subscriptionTypes.get(module);

        return SubscriptionType.BASE;
    }

    /**
     * Is the current module included in the modules list?
     *
     * @param context       context
     * @param constantKey   modules list constant
     * @param module        current module
     * @param defaultReturn default return
     * @return defaultReturn if there is no account;
     *         True: if the current module is in the modules list
     *         False: if the context is null, there is no modules list data in the account,
     *         or the current module is not in the modules list
     */
    public static boolean hasModule(Context context, String constantKey, @NonNull AppModule module, boolean defaultReturn) {
        if (context == null)
            return false;

        Account account = getAccount(context);
        if (account == null)
            return defaultReturn;

        String modulesJSON = AccountManager.get(context).getUserData(account, constantKey);
        if (!TextUtils.isEmpty(modulesJSON)) {
            // The stored JSON is parsed as an AppModule array and searched with contains. A module
            // absent from that array, or an empty array, gives false.
            List<AppModule> modules = Arrays.asList((AppModule[]) new GsonParser().fromJson(AppModule[].class, modulesJSON));
            return new ArrayList<>(modules).contains(module);
        }

        return false;
    }

    /**
     * Rewrites a stored module list that no longer parses as an AppModule array into that format.
     * Each module is recognised by finding its identifier string anywhere in the old text. When
     * the data already parses, the entry is empty or there is no account, storage is left
     * untouched. Old data with no recognised identifier is replaced by the JSON of an empty list.
     */
    public static void migrateModules(BaseApplication context, String constantKey) {
        Account account = getAccount(context);
        if (account == null)
            return;

        String modulesJSON = AccountManager.get(context).getUserData(account, constantKey);
        if (TextUtils.isEmpty(modulesJSON))
            return;

        try {
            // data that already parses as a module list needs no migration
            List<AppModule> modules = Arrays.asList((AppModule[]) new GsonParser().fromJson(AppModule[].class, modulesJSON));
        } catch (Exception ex) {
            // Each check is a separate substring search. The new list therefore keeps this fixed
            // order whatever the order in the old text, and an identifier that appears twice still
            // adds its module only once.
            ArrayList<AppModule> modules = new ArrayList<>();

            if (modulesJSON.contains("00000000-0000-0000-0000-000000000000"))
                modules.add(AppModule.DIDGAH);
            if (modulesJSON.contains("A55A9C0D-5D3D-463A-A383-DE8B4B31704E"))
                modules.add(AppModule.CORRESPONDENCE);
            if (modulesJSON.contains("B9188C52-1878-4682-8D9C-1B5118936621"))
                modules.add(AppModule.ESS);
            if (modulesJSON.contains("E965011F-3B6A-43AE-AB2A-6BA54D7B971C"))
                modules.add(AppModule.MEETING);
            if (modulesJSON.contains("3EF9B90D-9AFD-4377-980A-71A3118BD277"))
                modules.add(AppModule.ASSET_COLLECTOR);
            if (modulesJSON.contains("7B096E92-1834-45F6-87DD-297BEA9F7D9D"))
                modules.add(AppModule.FILE_MANAGEMENT_SYSTEM);

            AccountManager.get(context).setUserData(account, constantKey, new GsonParser().toJson(modules));
        }
    }

    /**
     * Loads the list under constantKey, removes the first occurrence of module and writes the list
     * back. A module not in the list leaves the content as it was, but the entry is still
     * rewritten. Nothing happens with a null context, no account or an empty entry.
     */
    public static void removeModule(Context context, String constantKey, @NonNull AppModule module) {
        if (context == null)
            return;

        Account account = getAccount(context);
        if (account == null)
            return;

        String modulesJSON = AccountManager.get(context).getUserData(account, constantKey);
        if (!TextUtils.isEmpty(modulesJSON)) {
            ArrayList<AppModule> modules =
                    new ArrayList<>(Arrays.asList((AppModule[]) new GsonParser().fromJson(AppModule[].class, modulesJSON)));

            modules.remove(module);

            AccountManager.get(context).setUserData(account, constantKey, new GsonParser().toJson(modules));
        }
    }

    /**
     * Overwrites the list under constantKey with every entry of ModuleTypes.ALL_MODULES except the
     * given ones, ignoring what was stored before. removeAll drops every occurrence. Excluding a
     * module not in ALL_MODULES has no effect, and with no arguments the full list is stored.
     */
    public static void excludeModules(Application context, String constantKey, @NonNull AppModule... excludedModules) {
        Account account = getAccount(context);
        if (account == null)
            return;

        List<AppModule> modulesToExclude = Arrays.asList(excludedModules);

        ArrayList<AppModule> modules =
                new ArrayList<>(Arrays.asList(ModuleTypes.ALL_MODULES));

        modules.removeAll(modulesToExclude);

        AccountManager.get(context).setUserData(account, constantKey, new GsonParser().toJson(modules));
    }
}
