/*
 * Declares a marker interface extending BaseType and adding no members.
 */
package app.api;

import core.BaseType;

public interface Selectable extends BaseType {}
