/*
 * Reads one of four Play services parcelables from a Parcel, chosen by the type field: 0 gives
 * ApiMetadata, 1 ComplianceOptions, 2 Scope and any other value Status, and newArray follows the
 * same mapping. Apart from the markerless ApiMetadata path, each branch reads an object header
 * giving the end position, loops over field headers reading known ids through ParcelReader and
 * skipping the rest, and finally calls ensureAtEnd. Fields absent from the parcel keep their
 * defaults.
 */
package app.playservices;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.ComplianceOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import app.parcel.ParcelReader;

public final class MultiParcelCreator implements Parcelable.Creator {
    /**
     * Fixed at construction; it selects both the class createFromParcel builds and the array type
     * newArray returns.
     */
    public final int type;
    public static final MultiParcelCreator apiMetadataCreator = new MultiParcelCreator(0);

    public MultiParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0: {
                // Saved so the position can be moved back when the marker is absent.
                int startPosition = parcel.dataPosition();
                ApiMetadata metadata;
                // API metadata is only present when preceded by this marker
                if (parcel.readInt() != -204102970) {
                    parcel.setDataPosition(startPosition - 4);
                    // Without the marker no fields are read and the static ApiMetadata.p is
                    // returned.
                    metadata = ApiMetadata.p;
                } else {
                    // readObjectHeader returns the position where this object's fields end; the
                    // loop below stops once dataPosition reaches it.
                    int end = ParcelReader.readObjectHeader(parcel);
                    ComplianceOptions options = null;

                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        // Casting to char keeps the low 16 bits as the field id, so a header of
                        // 0x00080001 is field 1; the whole header still goes to the reader.
                        switch ((char) header) {
                            case 1:
                                options = (ComplianceOptions) ParcelReader.readParcelable(parcel, header, ComplianceOptions.CREATOR);
                                break;
                            default:
                                // Unknown field ids are skipped rather than rejected, so extra
                                // fields do not stop the parse.
                                ParcelReader.skipField(parcel, header);
                        }
                    }

                    ParcelReader.ensureAtEnd(parcel, end);
                    // options stays null when field 1 is absent.
                    metadata = new ApiMetadata(options);
                }

                return metadata;
            }
            case 1: {
                int end = ParcelReader.readObjectHeader(parcel);
                // Defaults for absent fields: the three ints start at 0 and flag at true; ids 1 to
                // 3 fill the ints in constructor order and id 4 fills the flag.
                int first = 0;
                boolean flag = true;
                int second = 0;
                int third = 0;

                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    switch (fieldId) {
                        case 1:
                            first = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            second = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            third = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            flag = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                    }
                }

                ParcelReader.ensureAtEnd(parcel, end);
                return new ComplianceOptions(first, second, third, flag);
            }
            // Field 1 is the version code and field 2 the scope URI; missing fields give 0 and
            // null.
            case 2:
                int end = ParcelReader.readObjectHeader(parcel);
                String scopeUri = null;
                int versionCode = 0;

                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            versionCode = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            scopeUri = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                    }
                }

                ParcelReader.ensureAtEnd(parcel, end);
                return new Scope(versionCode, scopeUri);
            // Any other type value, negative ones included, decodes a Status: 1 code, 2 message, 3
            // PendingIntent, 4 ConnectionResult, each defaulting to 0 or null.
            default: {
                int statusEnd = ParcelReader.readObjectHeader(parcel);
                String statusMessage = null;
                ConnectionResult connectionResult = null;
                int statusCode = 0;
                PendingIntent pendingIntent = null;

                while (parcel.dataPosition() < statusEnd) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            statusCode = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            statusMessage = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 4:
                            connectionResult = (ConnectionResult) ParcelReader.readParcelable(parcel, header, ConnectionResult.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                    }
                }

                ParcelReader.ensureAtEnd(parcel, statusEnd);
                return new Status(statusCode, statusMessage, pendingIntent, connectionResult);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Same type mapping as createFromParcel, so arrays match the objects it builds.
        switch (type) {
            case 0:
                return new ApiMetadata[size];
            case 1:
                return new ComplianceOptions[size];
            case 2:
                return new Scope[size];
            default:
                return new Status[size];
        }
    }
}
