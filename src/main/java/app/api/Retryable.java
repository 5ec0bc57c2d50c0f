/*
 * Declares a marker interface with no methods of its own beyond BaseType.
 */
package app.api;

import core.BaseType;

public interface Retryable extends BaseType{}
