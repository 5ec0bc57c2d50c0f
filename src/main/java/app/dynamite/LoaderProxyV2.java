/*
 * Builds binder calls for four module context requests on top of x_2. Each method writes its
 * arguments into the parcel from e() and passes it to b with a distinct code (2, 8, 4 or 7). It
 * then turns the returned parcel's strong binder into a ModuleInterface through
 * ObjectWrapper.asInterface and recycles that parcel. A RemoteException from the call reaches the
 * caller.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import binder.ParcelHelper;
import dynamic.ModuleInterface;
import dynamic.ObjectWrapper;

public final class LoaderProxyV2 extends x_2 {

    public LoaderProxyV2(IBinder binder, String descriptor, int value) {
        super(binder, descriptor, value);
    }

    public final ModuleInterface createModuleContext(ObjectWrapper wrapper, String moduleName, int version)  throws RemoteException{
        Parcel data = e();
        ParcelHelper.writeInterface(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        // Code 2 carries wrapper, name and version only, with no second wrapper.
        data = b(data, 2);
        ModuleInterface result = ObjectWrapper.asInterface(data.readStrongBinder());
        data.recycle();
        return result;
    }

    public final ModuleInterface createModuleContextWithRemote(ObjectWrapper wrapper, String moduleName, int version, ObjectWrapper wrapper2) throws RemoteException{
        Parcel data = e();
        ParcelHelper.writeInterface(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        ParcelHelper.writeInterface(data, wrapper2);
        // Code 8 carries the same three fields plus a second wrapper at the end.
        data = b(data, 8);
        ModuleInterface result = ObjectWrapper.asInterface(data.readStrongBinder());
        data.recycle();
        return result;
    }

    public final ModuleInterface createModuleContextLegacy(ObjectWrapper wrapper, String moduleName, int version) throws RemoteException{
        Parcel data = e();
        ParcelHelper.writeInterface(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        // Code 4 uses the same three-field layout as createModuleContext, sent under a different
        // code.
        data = b(data, 4);
        ModuleInterface result = ObjectWrapper.asInterface(data.readStrongBinder());
        data.recycle();
        return result;
    }

    public final ModuleInterface createModuleContextWithSize(ObjectWrapper wrapper, String moduleName, boolean flag, long maxSize) throws RemoteException {
        Parcel data = e();
        ParcelHelper.writeInterface(data, wrapper);
        data.writeString(moduleName);
        // The boolean travels as an int and is followed by a long. For example, flag true with
        // maxSize 1024 writes int 1 and then long 1024 after the name.
        data.writeInt(flag ? 1 : 0);
        data.writeLong(maxSize);
        data = b(data, 7);
        ModuleInterface result = ObjectWrapper.asInterface(data.readStrongBinder());
        data.recycle();
        return result;
    }
}
