/*
 * Carries a software entry's title and guid and turns into a Software via exchange, ignoring any
 * arguments.
 */
package com.jaltetec.didgah.common.configuration.model;

import app.ui.Exchanger;

import com.jaltetec.didgah.common.configuration.Software;

@SuppressWarnings("FieldCanBeLocal")
public class SoftwareModel implements Exchanger {

    public String title;
    public String guid;

    @Override
    public Software exchange(Object... objects) {
        return new Software(this);
    }
}
