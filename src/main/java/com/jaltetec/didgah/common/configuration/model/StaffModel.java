/*
 * Carries a staff entry's encId, title and default flag and builds a Staff from itself in
 * exchange, ignoring arguments.
 */
package com.jaltetec.didgah.common.configuration.model;

import app.ui.Exchanger;

import com.jaltetec.didgah.common.configuration.Staff;

@SuppressWarnings("unused")
public class StaffModel implements Exchanger {

    public String encId;
    public String title;
    public boolean isDefaultStaff;

    @Override
    public Staff exchange(Object... objects) {
        return new Staff(this);
    }
}
