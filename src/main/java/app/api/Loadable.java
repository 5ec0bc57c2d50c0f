/*
 * Declares a marker interface that adds no members to BaseType.
 */
package app.api;

import core.BaseType;

public interface Loadable extends BaseType {}
