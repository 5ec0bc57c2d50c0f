/*
 * Holds a mobile command's id, key and subscription type, and turns itself into a MobileCommand
 * through exchange, which ignores its arguments.
 */
package com.jaltetec.didgah.common.configuration.model;

import app.ui.Exchanger;

import com.jaltetec.didgah.common.configuration.MobileCommand;

@SuppressWarnings("FieldCanBeLocal")
public class MobileCommandModel implements Exchanger {

    public MobileCommandModel(int id, String key, int subscriptionType) {
        Id = id;
        Key = key;
        SubscriptionType = subscriptionType;
    }

    public int Id;

    public String Key;

    public int SubscriptionType;

    @Override
    public MobileCommand exchange(Object... objects) {
        return new MobileCommand(this);
    }
}
