/*
 * Builds binder calls for module context creation on top of x_2. Each method fills the parcel from
 * e() with two interface wrappers around a name and a version, then passes it to b with its own
 * code. It reads an interface from the returned parcel's strong binder and recycles that parcel.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import binder.ParcelHelper;
import dynamic.ModuleInterface;
import dynamic.ObjectWrapper;

public final class LoaderProxyV1 extends x_2 {

    public LoaderProxyV1(IBinder binder, String descriptor, int value) {
        super(binder, descriptor, value);
    }

    public final ModuleInterface createModuleContextFallback(ObjectWrapper wrapper, String moduleName, int version,
                                                      ObjectWrapper wrapper2) throws RemoteException {
        // Write order is wrapper, name, version, second wrapper. The receiving side must read the
        // fields in exactly this order.
        Parcel data = e();
        ParcelHelper.writeInterface(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        ParcelHelper.writeInterface(data, wrapper2);
        // Code 2 marks this call. The returned parcel replaces data and is recycled once the
        // binder has been read.
        data = b(data, 2);
        ModuleInterface result = ObjectWrapper.asInterface(data.readStrongBinder());
        data.recycle();
        return result;
    }

    public final ModuleInterface createModuleContextWithRemote(ObjectWrapper wrapper, String moduleName, int version,
                                                               ObjectWrapper wrapper2) throws RemoteException {
        Parcel data = e();
        ParcelHelper.writeInterface(data, wrapper);
        data.writeString(moduleName);
        data.writeInt(version);
        ParcelHelper.writeInterface(data, wrapper2);
        // Code 3 marks this call. Apart from the code, the layout matches
        // createModuleContextFallback.
        data = b(data, 3);
        ModuleInterface result = ObjectWrapper.asInterface(data.readStrongBinder());
        data.recycle();
        return result;
    }
}
