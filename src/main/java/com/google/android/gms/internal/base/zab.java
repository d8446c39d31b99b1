/*
 * Client-side wrapper around a remote IBinder. c0 starts a request parcel stamped with descriptor
 * b, and the caller then writes the arguments. v0 sends the request synchronously, rethrows any
 * exception the remote side wrote into the reply, and recycles both parcels.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zab implements IInterface {
    public final IBinder a;
    public final String b;

    public zab(IBinder iBinder, String str) {
        this.a = iBinder;
        this.b = str;
    }

    @Override
    public IBinder asBinder() {
        return this.a;
    }

    public final Parcel c0() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.b);
        return obtain;
    }

    /**
     * The request parcel is recycled in finally, even when transact throws, so callers must not
     * use it after this call.
     */
    public final void v0(int code, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.a.transact(code, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }
}
