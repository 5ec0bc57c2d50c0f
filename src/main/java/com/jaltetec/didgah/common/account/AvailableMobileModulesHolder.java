/*
 * Pairs two maps keyed by app module, the mobile module ids each module makes available and each
 * module's subscription type, keeping both references exactly as passed in.
 */
package com.jaltetec.didgah.common.account;

import core.AppModule;
import app.account.SubscriptionType;

import com.jaltetec.didgah.common.version.MobileModuleId;

import java.util.List;
import java.util.Map;

public class AvailableMobileModulesHolder {

    public Map<AppModule, List<MobileModuleId>> mobileAvailableModules;
    public Map<AppModule, SubscriptionType> subscriptionTypes;

    public AvailableMobileModulesHolder(Map<AppModule, List<MobileModuleId>> mobileAvailableModules, Map<AppModule, SubscriptionType> subscriptionTypes) {
        this.mobileAvailableModules = mobileAvailableModules;
        this.subscriptionTypes = subscriptionTypes;
    }
}
