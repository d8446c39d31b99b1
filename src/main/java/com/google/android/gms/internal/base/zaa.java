/*
 * Base class for the receiving side of a Binder interface. The constructor attaches the object
 * under the given descriptor, so local lookups return it directly. onTransact checks the interface
 * token for ordinary call codes and lets Binder handle the higher system codes. Anything left
 * unhandled goes to c0, which subclasses override.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zaa extends Binder implements IInterface {
    public zaa(String str) {
        attachInterface(this, str);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean z;
        if (code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(getInterfaceDescriptor());
            z = false;
        } else {
            z = super.onTransact(code, data, reply, flags);
        }
        if (z) {
            return true;
        }
        return c0(code, data, reply, flags);
    }

    public boolean c0(int code, Parcel data, Parcel reply, int flags) {
        return false;
    }
}
