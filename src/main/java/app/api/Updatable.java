/*
 * Declares a member-free marker interface; implementing it requires only BaseType's methods.
 */
package app.api;

import core.BaseType;

public interface Updatable extends BaseType{}
