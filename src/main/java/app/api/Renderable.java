/*
 * Declares a member-free marker interface; implementers only inherit BaseType's contract.
 */
package app.api;

import core.BaseType;

public interface Renderable extends BaseType {}
