/*
 * Decodes Parcel data back into objects of thirty value types, with the type fixed by the integer
 * kind given at construction, so each instance acts as the creator for a single class.
 * createFromParcel switches on kind to pick a reader, and newArray switches on the same kind to
 * allocate a matching typed array, so the two switches must keep the same numbering. Half the
 * readers walk a length-delimited object: validateObjectHeader yields its end position, each field
 * opens with an int header whose low 16 bits pick the field, unknown ids are skipped, and
 * ensureAtEnd closes the object. The others read raw values in a fixed order or hand the parcel to
 * a constructor.
 */
package androidx.databinding;

import checks.NullChecks;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.database.CursorWindow;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;
import com.google.android.material.badge.BadgeState$State;
import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the raw Parcelable.Creator type, so both methods return plain Object and Object[] and
 * callers must cast to the class that kind selects.
 */
public final class ParcelCreators implements Parcelable.Creator {
    /**
     * Kinds 0 to 28 each map to one case below; any other value, negative ones included, falls to
     * the default branch and yields MethodInvocation in both methods.
     */
    public final int kind;

    public ParcelCreators(int kind) {
        this.kind = kind;
    }

    /**
     * Reads from the parcel's current position onward, so objects sharing one parcel must be
     * decoded in the order they were written.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Only kind 7 uses this flag, clearing it unless the stored int is 1.
        boolean value = true;
        switch (this.kind) {
            case 0: {
                ObservableParcelable observableParcelable = new ObservableParcelable(2);
                // The nested object is loaded with this class's class loader, which must be able
                // to resolve the stored class; a Parcelable written as null reads back as null.
                Parcelable readParcelable = parcel.readParcelable(ParcelCreators.class.getClassLoader());
                observableParcelable.p = readParcelable;
                return observableParcelable;
            }
            case 1: {
                // validateObjectHeader returns the absolute position where this object ends, and
                // the loop reads fields until the position reaches it, so fields may come in any
                // order and a missing one keeps its initial value; for example, code stays 0 when
                // field 2 never appears.
                int end = parcelreader.BindingAdapters.validateObjectHeader(parcel);
                int version = 0;
                int code = 0;
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits as the field id, so a header of
                    // 0x00040003 selects field 3; the full header is still passed to each reader.
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = parcelreader.BindingAdapters.readIntField(parcel, header);
                    } else if (fieldId == 2) {
                        code = parcelreader.BindingAdapters.readIntField(parcel, header);
                    } else if (fieldId != 3) {
                        // Unrecognised ids are skipped rather than rejected, so extra fields in
                        // the stream do not stop decoding.
                        parcelreader.BindingAdapters.skipUnknownField(parcel, header);
                    } else {
                        intent = (Intent) parcelreader.BindingAdapters.createParcelable(parcel, header, Intent.CREATOR);
                    }
                }
                // This call is reached only after the loop has reached or passed end, and it
                // receives that same end, closing the object opened by validateObjectHeader; every
                // field-based case below ends the same way.
                parcelreader.BindingAdapters.ensureAtEnd(parcel, end);
                return new zaa(version, code, intent);
            }
            case 2: {
                int end = parcelreader.BindingAdapters.validateObjectHeader(parcel);
                String str = null;
                ArrayList arrayList = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Field 1 is the string list and field 2 the single string, and the
                        // constructor takes them in that order; both stay null when absent.
                        arrayList = parcelreader.BindingAdapters.createStringList(parcel, header);
                    } else if (fieldId != 2) {
                        parcelreader.BindingAdapters.skipUnknownField(parcel, header);
                    } else {
                        str = parcelreader.BindingAdapters.createString(parcel, header);
                    }
                }
                parcelreader.BindingAdapters.ensureAtEnd(parcel, end);
                return new zag(arrayList, str);
            }
            case 3: {
                int end = parcelreader.BindingAdapters.validateObjectHeader(parcel);
                int version = 0;
                // details stays null and version 0 if their fields never appear, and both go to
                // zai unchanged.
                zat details = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = parcelreader.BindingAdapters.readIntField(parcel, header);
                    } else if (fieldId != 2) {
                        parcelreader.BindingAdapters.skipUnknownField(parcel, header);
                    } else {
                        // createParcelable takes the header and the target CREATOR, so a nested
                        // object is decoded by its own creator within this field's bounds.
                        details = (zat) parcelreader.BindingAdapters.createParcelable(parcel, header, zat.CREATOR);
                    }
                }
                parcelreader.BindingAdapters.ensureAtEnd(parcel, end);
                return new zai(version, details);
            }
            case 4: {
                int end = parcelreader.BindingAdapters.validateObjectHeader(parcel);
                zav details = null;
                ConnectionResult connectionResult = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = parcelreader.BindingAdapters.readIntField(parcel, header);
                    } else if (fieldId == 2) {
                        connectionResult = (ConnectionResult) parcelreader.BindingAdapters.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    } else if (fieldId != 3) {
                        parcelreader.BindingAdapters.skipUnknownField(parcel, header);
                    } else {
                        details = (zav) parcelreader.BindingAdapters.createParcelable(parcel, header, zav.CREATOR);
                    }
                }
                parcelreader.BindingAdapters.ensureAtEnd(parcel, end);
                // Arguments follow field ids 1, 2 and 3, even though the locals were declared in a
                // different order.
                return new zak(version, connectionResult, details);
            }
            case 5:
                // The constructor consumes the parcel itself, so the layout for this kind is
                // whatever ActivityResult reads.
                return new ActivityResult(parcel);
            case 6: {
                NullChecks.checkParameterNotNull(parcel, "inParcel");
                Parcelable readParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                NullChecks.checkNotNull(readParcelable);
                // Java evaluates arguments left to right, so the reads run IntentSender, Intent,
                // then two ints, and that must match the written order; the IntentSender goes
                // through checkNotNull first, while the Intent is passed unchecked and can be
                // null.
                return new IntentSenderRequest((IntentSender) readParcelable, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            }
            case 7: {
                // Only a stored 1 keeps value true; 0, 2 or -1 all give false.
                if (parcel.readInt() != 1) {
                    value = false;
                }
                ObservableBoolean observableBoolean = new ObservableBoolean(2);
                observableBoolean.p = value;
                return observableBoolean;
            }
            case 8: {
                // Kinds 7 to 14 each consume one value at the current position; char and short are
                // stored as full ints and narrowed after reading.
                byte readByte = parcel.readByte();
                ObservableByte observableByte = new ObservableByte(2);
                observableByte.p = readByte;
                return observableByte;
            }
            case 9: {
                // Narrowing to char keeps the low 16 bits, so 65 gives 'A' and so does 0x10041.
                char readChar = (char) parcel.readInt();
                ObservableChar observableChar = new ObservableChar(2);
                observableChar.p = readChar;
                return observableChar;
            }
            case 10: {
                double readDouble = parcel.readDouble();
                ObservableDouble observableDouble = new ObservableDouble(2);
                observableDouble.p = readDouble;
                return observableDouble;
            }
            case 11: {
                float readFloat = parcel.readFloat();
                ObservableFloat observableFloat = new ObservableFloat(2);
                observableFloat.p = readFloat;
                return observableFloat;
            }
            case 12: {
                int readInt = parcel.readInt();
                ObservableInt observableInt = new ObservableInt(2);
                observableInt.p = readInt;
                return observableInt;
            }
            case 13: {
                long readLong = parcel.readLong();
                ObservableLong observableLong = new ObservableLong(2);
                observableLong.p = readLong;
                return observableLong;
            }
            case 14: {
                // Narrowing to short keeps the low 16 bits as a signed value, so 70000 becomes
                // 4464 and 40000 becomes -25536.
                short readShort = (short) parcel.readInt();
                ObservableShort observableShort = new ObservableShort(2);
                observableShort.p = readShort;
                return observableShort;
            }
            case 15: {
                // The receiver is created empty, and its o field is assigned the decoded callback
                // once the binder has been examined.
                ResultReceiver resultReceiver = new ResultReceiver();
                // A null binder leaves the callback null; otherwise queryLocalInterface returns a
                // non-null object only when the binder is local to this process and was registered
                // under Callback.DESCRIPTOR, and every other binder is wrapped in a CallbackProxy
                // that keeps it in remote.
                IBinder readStrongBinder = parcel.readStrongBinder();
                int stubMarker = resultcallback.CallbackStub.initMarker;
                resultcallback.Callback callback;
                if (readStrongBinder == null) {
                    callback = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(resultcallback.Callback.DESCRIPTOR);
                    // The instanceof test guards the cast: a local object that does not implement
                    // Callback is handled like a remote binder and wrapped in a proxy.
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof resultcallback.Callback)) {
                        resultcallback.CallbackProxy proxy = new resultcallback.CallbackProxy();
                        callback = proxy;
                        proxy.remote = readStrongBinder;
                    } else {
                        callback = (resultcallback.Callback) queryLocalInterface;
                    }
                }
                resultReceiver.o = callback;
                return resultReceiver;
            }
            case 16: {
                int end = parcelreader.BindingAdapters.validateObjectHeader(parcel);
                String str = null;
                PendingIntent pendingIntent = null;
                int version = 0;
                // Both ints default to 0, and pendingIntent and str stay null when fields 3 or 4
                // are absent; the arguments follow field order 1 to 4.
                int statusCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = parcelreader.BindingAdapters.readIntField(parcel, header);
                    } else if (fieldId == 2) {
                        statusCode = parcelreader.BindingAdapters.readIntField(parcel, header);
                    } else if (fieldId == 3) {
                        pendingIntent = (PendingIntent) parcelreader.BindingAdapters.createParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (fieldId != 4) {
                        parcelreader.BindingAdapters.skipUnknownField(parcel, header);
                    } else {
                        str = parcelreader.BindingAdapters.createString(parcel, header);
                    }
                }
                parcelreader.BindingAdapters.ensureAtEnd(parcel, end);
                return new ConnectionResult(version, statusCode, pendingIntent, str);
            }
            case 17: {
                int end = parcelreader.BindingAdapters.validateObjectHeader(parcel);
                String str = null;
                // Starts at -1 so a Feature whose field 3 is absent carries -1 rather than 0,
                // unlike the int from field 2, which defaults to 0.
                long longValue = -1;
                int intValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        str = parcelreader.BindingAdapters.createString(parcel, header);
                    } else if (fieldId == 2) {
                        intValue = parcelreader.BindingAdapters.readIntField(parcel, header);
                    } else if (fieldId != 3) {
                        parcelreader.BindingAdapters.skipUnknownField(parcel, header);
                    } else {
                        longValue = parcelreader.BindingAdapters.readLongField(parcel, header);
                    }
                }
                parcelreader.BindingAdapters.ensureAtEnd(parcel, end);
                return new Feature(str, intValue, longValue);
            }
            case 18: {
                int end = parcelreader.BindingAdapters.validateObjectHeader(parcel);
                String str = null;
                IBinder iBinder = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                boolean fourthFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Switches on the same low-16-bit id as the if chains elsewhere; field 4 is a
                    // binder read in place with readBinderField rather than a nested object, and
                    // the four flags default to false.
                    switch ((char) header) {
                        case 1:
                            str = parcelreader.BindingAdapters.createString(parcel, header);
                            break;
                        case 2:
                            firstFlag = parcelreader.BindingAdapters.readBooleanField(parcel, header);
                            break;
                        case 3:
                            secondFlag = parcelreader.BindingAdapters.readBooleanField(parcel, header);
                            break;
                        case 4:
                            iBinder = parcelreader.BindingAdapters.readBinderField(parcel, header);
                            break;
                        case 5:
                            thirdFlag = parcelreader.BindingAdapters.readBooleanField(parcel, header);
                            break;
                        case 6:
                            fourthFlag = parcelreader.BindingAdapters.readBooleanField(parcel, header);
                            break;
                        default:
                            parcelreader.BindingAdapters.skipUnknownField(parcel, header);
                            break;
                    }
                }
                parcelreader.BindingAdapters.ensureAtEnd(parcel, end);
                return new zzo(str, firstFlag, secondFlag, iBinder, thirdFlag, fourthFlag);
            }
            case 19: {
                int end = parcelreader.BindingAdapters.validateObjectHeader(parcel);
                boolean flag = false;
                String str = null;
                int firstValue = 0;
                int secondValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // The boolean from field 1 comes first, then the string and two ints, and
                        // all keep their defaults of false, null and 0 when absent.
                        flag = parcelreader.BindingAdapters.readBooleanField(parcel, header);
                    } else if (fieldId == 2) {
                        str = parcelreader.BindingAdapters.createString(parcel, header);
                    } else if (fieldId == 3) {
                        firstValue = parcelreader.BindingAdapters.readIntField(parcel, header);
                    } else if (fieldId != 4) {
                        parcelreader.BindingAdapters.skipUnknownField(parcel, header);
                    } else {
                        secondValue = parcelreader.BindingAdapters.readIntField(parcel, header);
                    }
                }
                parcelreader.BindingAdapters.ensureAtEnd(parcel, end);
                return new zzq(flag, str, firstValue, secondValue);
            }
            case 20: {
                int end = parcelreader.BindingAdapters.validateObjectHeader(parcel);
                String str = null;
                IBinder iBinder = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        str = parcelreader.BindingAdapters.createString(parcel, header);
                    } else if (fieldId == 2) {
                        // Field 2 is a binder read directly from the parcel; it stays null when
                        // absent and is passed second.
                        iBinder = parcelreader.BindingAdapters.readBinderField(parcel, header);
                    } else if (fieldId == 3) {
                        firstFlag = parcelreader.BindingAdapters.readBooleanField(parcel, header);
                    } else if (fieldId != 4) {
                        parcelreader.BindingAdapters.skipUnknownField(parcel, header);
                    } else {
                        secondFlag = parcelreader.BindingAdapters.readBooleanField(parcel, header);
                    }
                }
                parcelreader.BindingAdapters.ensureAtEnd(parcel, end);
                return new zzs(str, iBinder, firstFlag, secondFlag);
            }
            case 21: {
                int end = parcelreader.BindingAdapters.validateObjectHeader(parcel);
                int version = 0;
                int width = 0;
                int height = 0;
                Uri uri = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = parcelreader.BindingAdapters.readIntField(parcel, header);
                    } else if (fieldId == 2) {
                        uri = (Uri) parcelreader.BindingAdapters.createParcelable(parcel, header, Uri.CREATOR);
                    } else if (fieldId == 3) {
                        width = parcelreader.BindingAdapters.readIntField(parcel, header);
                    } else if (fieldId != 4) {
                        parcelreader.BindingAdapters.skipUnknownField(parcel, header);
                    } else {
                        height = parcelreader.BindingAdapters.readIntField(parcel, header);
                    }
                }
                parcelreader.BindingAdapters.ensureAtEnd(parcel, end);
                // The ints from fields 3 and 4 default to 0 and uri stays null when field 2 is
                // absent; arguments follow field order.
                return new WebImage(version, uri, width, height);
            }
            case 22: {
                // The count read first sizes both arrays, and Parcel.readIntArray and
                // readBooleanArray each read their own stored length and throw if it differs, so
                // the writer must store the same count three times; a count of 0 reads two empty
                // arrays and returns an empty map.
                int count = parcel.readInt();
                ParcelableSparseBooleanArray parcelableSparseBooleanArray = new ParcelableSparseBooleanArray(count);
                int[] keys = new int[count];
                boolean[] values = new boolean[count];
                parcel.readIntArray(keys);
                parcel.readBooleanArray(values);
                int index = 0;
                // Pairs keys[i] with values[i], so keys {3, 7} with values {true, false} give 3
                // mapped to true and 7 mapped to false.
                while (index < count) {
                    parcelableSparseBooleanArray.put(keys[index], values[index]);
                    index++;
                }
                return parcelableSparseBooleanArray;
            }
            case 23: {
                // Same layout as kind 22 but with an int array for values; the stored array
                // lengths must again equal count or the array reads throw.
                int count = parcel.readInt();
                ParcelableSparseIntArray parcelableSparseIntArray = new ParcelableSparseIntArray(count);
                int[] keys = new int[count];
                int[] values = new int[count];
                parcel.readIntArray(keys);
                parcel.readIntArray(values);
                int index = 0;
                while (index < count) {
                    parcelableSparseIntArray.put(keys[index], values[index]);
                    index++;
                }
                return parcelableSparseIntArray;
            }
            case 24: {
                int end = parcelreader.BindingAdapters.validateObjectHeader(parcel);
                int version = 0;
                ParcelFileDescriptor parcelFileDescriptor = null;
                int secondValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = parcelreader.BindingAdapters.readIntField(parcel, header);
                    } else if (fieldId == 2) {
                        // Field 2 is a file descriptor decoded through
                        // ParcelFileDescriptor.CREATOR; the int from field 3 is passed last and
                        // defaults to 0.
                        parcelFileDescriptor = (ParcelFileDescriptor) parcelreader.BindingAdapters.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    } else if (fieldId != 3) {
                        parcelreader.BindingAdapters.skipUnknownField(parcel, header);
                    } else {
                        secondValue = parcelreader.BindingAdapters.readIntField(parcel, header);
                    }
                }
                parcelreader.BindingAdapters.ensureAtEnd(parcel, end);
                return new BitmapTeleporter(version, parcelFileDescriptor, secondValue);
            }
            case 25: {
                int end = parcelreader.BindingAdapters.validateObjectHeader(parcel);
                // columns, windows and bundle stay null and the ints 0 when their fields are
                // absent; rowOffset is not a field but accumulates row counts after the loop.
                String[] columns = null;
                CursorWindow[] windows = null;
                Bundle bundle = null;
                int statusCode = 0;
                int version = 0;
                int rowOffset = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Field 1 is read by hand: the size is read, the start position noted, and
                        // after createStringArray the position is set to start plus size, so the
                        // cursor lands at the field's end however many bytes the array read used.
                        int size = parcelreader.BindingAdapters.readFieldSize(parcel, header);
                        int dataPosition = parcel.dataPosition();
                        // A size of 0 leaves columns null without reading anything further.
                        if (size == 0) {
                            columns = null;
                        } else {
                            String[] createStringArray = parcel.createStringArray();
                            parcel.setDataPosition(dataPosition + size);
                            columns = createStringArray;
                        }
                    } else if (fieldId == 2) {
                        windows = (CursorWindow[]) parcelreader.BindingAdapters.createTypedArray(parcel, header, CursorWindow.CREATOR);
                    } else if (fieldId == 3) {
                        statusCode = parcelreader.BindingAdapters.readIntField(parcel, header);
                    } else if (fieldId == 4) {
                        bundle = parcelreader.BindingAdapters.createBundle(parcel, header);
                    } else if (fieldId != 1000) {
                        parcelreader.BindingAdapters.skipUnknownField(parcel, header);
                    } else {
                        version = parcelreader.BindingAdapters.readIntField(parcel, header);
                    }
                }
                parcelreader.BindingAdapters.ensureAtEnd(parcel, end);
                // q, u and v are filled in after construction from the object's p and r, so they
                // are computed here rather than read from the parcel.
                DataHolder dataHolder = new DataHolder(version, columns, windows, statusCode, bundle);
                // For each entry of p at index i, q receives that string mapped to i, so {"_id",
                // "name"} gives _id to 0 and name to 1; Bundle.putInt replaces an existing key, so
                // a repeated name keeps its last index.
                dataHolder.q = new Bundle();
                int columnIndex = 0;
                while (true) {
                    String[] holderColumns = dataHolder.p;
                    if (columnIndex >= holderColumns.length) {
                        break;
                    }
                    dataHolder.q.putInt(holderColumns[columnIndex], columnIndex);
                    columnIndex++;
                }
                CursorWindow[] holderWindows = dataHolder.r;
                dataHolder.u = new int[holderWindows.length];
                // Store the running row offset at which each window begins.
                for (int windowIndex = 0; windowIndex < holderWindows.length; windowIndex++) {
                    dataHolder.u[windowIndex] = rowOffset;
                    // Worked example: windows starting at row 0 with 10 rows and at row 8 with 5
                    // rows give u = {0, 10} and a total of 13, because the second window's 2
                    // overlapping rows are subtracted before its rows are added.
                    int startPosition = rowOffset - holderWindows[windowIndex].getStartPosition();
                    rowOffset += holderWindows[windowIndex].getNumRows() - startPosition;
                }
                // The offset past the last window is the holder's row count.
                dataHolder.v = rowOffset;
                return dataHolder;
            }
            case 26: {
                // Fields are read with no ids or header, in one fixed sequence of ints, strings
                // and serialized Integer, Boolean and Locale values, so the writer's order must
                // match exactly; a serialized value written as null reads back as null.
                BadgeState$State state = new BadgeState$State(0);
                state.w = 255;
                state.y = -2;
                state.z = -2;
                state.A = -2;
                state.H = Boolean.TRUE;
                state.o = parcel.readInt();
                state.p = (Integer) parcel.readSerializable();
                state.q = (Integer) parcel.readSerializable();
                state.r = (Integer) parcel.readSerializable();
                state.s = (Integer) parcel.readSerializable();
                state.t = (Integer) parcel.readSerializable();
                state.u = (Integer) parcel.readSerializable();
                state.v = (Integer) parcel.readSerializable();
                state.w = parcel.readInt();
                // x, C and D are plain strings read in sequence, and Parcel.readString returns
                // null for a string written as null.
                state.x = parcel.readString();
                state.y = parcel.readInt();
                state.z = parcel.readInt();
                state.A = parcel.readInt();
                state.C = parcel.readString();
                state.D = parcel.readString();
                state.E = parcel.readInt();
                state.G = (Integer) parcel.readSerializable();
                state.I = (Integer) parcel.readSerializable();
                state.J = (Integer) parcel.readSerializable();
                state.K = (Integer) parcel.readSerializable();
                state.L = (Integer) parcel.readSerializable();
                state.M = (Integer) parcel.readSerializable();
                state.N = (Integer) parcel.readSerializable();
                state.Q = (Integer) parcel.readSerializable();
                state.O = (Integer) parcel.readSerializable();
                state.P = (Integer) parcel.readSerializable();
                state.H = (Boolean) parcel.readSerializable();
                state.B = (Locale) parcel.readSerializable();
                state.R = (Boolean) parcel.readSerializable();
                state.S = (Integer) parcel.readSerializable();
                return state;
            }
            case 27: {
                int end = parcelreader.BindingAdapters.validateObjectHeader(parcel);
                String str = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = parcelreader.BindingAdapters.readIntField(parcel, header);
                    } else if (fieldId != 2) {
                        parcelreader.BindingAdapters.skipUnknownField(parcel, header);
                    } else {
                        str = parcelreader.BindingAdapters.createString(parcel, header);
                    }
                }
                parcelreader.BindingAdapters.ensureAtEnd(parcel, end);
                // Field 2 is the string and field 1 an int defaulting to 0; the constructor takes
                // the int first.
                return new ClientIdentity(version, str);
            }
            case 28: {
                int end = parcelreader.BindingAdapters.validateObjectHeader(parcel);
                ArrayList arrayList = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = parcelreader.BindingAdapters.readIntField(parcel, header);
                    } else if (fieldId != 2) {
                        parcelreader.BindingAdapters.skipUnknownField(parcel, header);
                    } else {
                        // Field 2 is a typed list whose elements are decoded through
                        // MethodInvocation.CREATOR; the list stays null and version 0 when absent.
                        arrayList = parcelreader.BindingAdapters.createTypedList(parcel, header, MethodInvocation.CREATOR);
                    }
                }
                parcelreader.BindingAdapters.ensureAtEnd(parcel, end);
                return new TelemetryData(version, arrayList);
            }
            default: {
                // Any kind outside 0 to 28 lands here and decodes a MethodInvocation from up to
                // nine numbered fields.
                int end = parcelreader.BindingAdapters.validateObjectHeader(parcel);
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                int fourthInt = 0;
                // Starts at -1 so an absent field 9 gives -1, while the other ints and longs
                // default to 0 and the strings to null.
                int fifthInt = -1;
                String firstString = null;
                String secondString = null;
                long firstLong = 0;
                long secondLong = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstInt = parcelreader.BindingAdapters.readIntField(parcel, header);
                            break;
                        case 2:
                            secondInt = parcelreader.BindingAdapters.readIntField(parcel, header);
                            break;
                        case 3:
                            thirdInt = parcelreader.BindingAdapters.readIntField(parcel, header);
                            break;
                        case 4:
                            firstLong = parcelreader.BindingAdapters.readLongField(parcel, header);
                            break;
                        case 5:
                            secondLong = parcelreader.BindingAdapters.readLongField(parcel, header);
                            break;
                        case 6:
                            firstString = parcelreader.BindingAdapters.createString(parcel, header);
                            break;
                        case 7:
                            secondString = parcelreader.BindingAdapters.createString(parcel, header);
                            break;
                        case 8:
                            fourthInt = parcelreader.BindingAdapters.readIntField(parcel, header);
                            break;
                        // The char literal '\t' equals 9, so this branch handles field 9.
                        case '\t':
                            fifthInt = parcelreader.BindingAdapters.readIntField(parcel, header);
                            break;
                        default:
                            parcelreader.BindingAdapters.skipUnknownField(parcel, header);
                            break;
                    }
                }
                parcelreader.BindingAdapters.ensureAtEnd(parcel, end);
                // Arguments follow field ids 1 through 9 in order.
                return new MethodInvocation(firstInt, secondInt, thirdInt, firstLong, secondLong, firstString, secondString, fourthInt, fifthInt);
            }
        }
    }

    /**
     * Allocates an array of length size filled with null for Parcel's array readers; each kind
     * must name the same class that createFromParcel builds for it, any kind outside 0 to 28 gives
     * MethodInvocation[], and a negative size throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new ObservableParcelable[size];
            case 1:
                return new zaa[size];
            case 2:
                return new zag[size];
            case 3:
                return new zai[size];
            case 4:
                return new zak[size];
            case 5:
                return new ActivityResult[size];
            case 6:
                return new IntentSenderRequest[size];
            case 7:
                return new ObservableBoolean[size];
            case 8:
                return new ObservableByte[size];
            case 9:
                return new ObservableChar[size];
            case 10:
                return new ObservableDouble[size];
            case 11:
                return new ObservableFloat[size];
            case 12:
                return new ObservableInt[size];
            case 13:
                return new ObservableLong[size];
            case 14:
                return new ObservableShort[size];
            case 15:
                return new ResultReceiver[size];
            case 16:
                return new ConnectionResult[size];
            case 17:
                return new Feature[size];
            case 18:
                return new zzo[size];
            case 19:
                return new zzq[size];
            case 20:
                return new zzs[size];
            case 21:
                return new WebImage[size];
            case 22:
                return new ParcelableSparseBooleanArray[size];
            case 23:
                return new ParcelableSparseIntArray[size];
            case 24:
                return new BitmapTeleporter[size];
            case 25:
                return new DataHolder[size];
            case 26:
                return new BadgeState$State[size];
            case 27:
                return new ClientIdentity[size];
            case 28:
                return new TelemetryData[size];
            default:
                return new MethodInvocation[size];
        }
    }
}
