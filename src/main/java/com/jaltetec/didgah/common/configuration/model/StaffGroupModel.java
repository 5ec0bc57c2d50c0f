/*
 * Carries a staff group's encID and Title and builds a StaffGroup from itself in exchange,
 * ignoring any arguments.
 */
package com.jaltetec.didgah.common.configuration.model;

import app.ui.Exchanger;

import com.jaltetec.didgah.common.configuration.StaffGroup;

public class StaffGroupModel implements Exchanger {

    @SuppressWarnings("FieldCanBeLocal")
    public String encID;
    public String Title;

    @Override
    public StaffGroup exchange(Object... objects) {
        return new StaffGroup(this);
    }
}
