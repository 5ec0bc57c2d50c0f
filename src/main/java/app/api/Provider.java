/*
 * Extends BaseType with one method returning an untyped Object, so callers must cast.
 */
package app.api;

import core.BaseType;

public interface Provider extends BaseType {
    Object provide();
}
