/*
 * Maps a variable number of inputs to a single result object.
 */
package app.ui;

public interface Exchanger {
    Object exchange(Object... inputs);
}
