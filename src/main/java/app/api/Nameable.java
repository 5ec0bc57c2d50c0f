/*
 * Declares a marker interface extending BaseType and declaring no methods.
 */
package app.api;

import core.BaseType;

public interface Nameable extends BaseType{}
