/*
 * Carries a priority's id, title and color and turns into a Priority via exchange, whose arguments
 * are ignored.
 */
package com.jaltetec.didgah.common.configuration.model;

import app.ui.Exchanger;

import com.jaltetec.didgah.common.configuration.Priority;

public class PriorityModel implements Exchanger {

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public int Id;
    public String title;
    public String color;

    @Override
    public Priority exchange(Object... objects) {
        return new Priority(this);
    }
}
