/*
 * Binder interface whose Stub answers two calls under the descriptor string set in its
 * constructor: one returns a certificate object and the other an int hash. For each call,
 * onTransact checks the descriptor, writes a no-exception marker and then writes the result. Any
 * code it does not handle goes to Binder's default handling.
 */
package com.misadex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface CertDataInterface
  extends IInterface
{
  public abstract CertificateWrapper getCertificate()
    throws RemoteException;
  
  public abstract int getCertHash()
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements CertDataInterface
  {
    public Stub()
    {
      attachInterface(this, "com.google.android.gms.common.internal.ICertData");
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default: 
        return super.onTransact(code, data, reply, flags);
      // Descriptor query, answered with the same string passed to attachInterface so a caller can
      // check which interface this binder serves.
      case 1598968902: 
        reply.writeString("com.google.android.gms.common.internal.ICertData");
        return true;
      case 1: 
        data.enforceInterface("com.google.android.gms.common.internal.ICertData");
        IInterface certificate = getCertificate();
        reply.writeNoException();
        // A null certificate is sent as a null binder rather than failing.
        reply.writeStrongBinder(certificate != null ? certificate.asBinder() : null);
        return true;
      case 2: 
        data.enforceInterface("com.google.android.gms.common.internal.ICertData");
        int certHash = getCertHash();
        reply.writeNoException();
        reply.writeInt(certHash);
        return true;
      }
    }
  }
}
