/*
 * Abstract Parcelable.Creator with no members of its own; subclasses implement both creator
 * methods.
 */
package app.playservices;

import android.os.Parcelable;

public abstract class ParcelCreatorBase implements Parcelable.Creator {
}
