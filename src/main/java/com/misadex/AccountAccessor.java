/*
 * Client side of a Binder interface that returns one Account. asInterface hands back the
 * in-process implementation when the binder has one, and otherwise wraps the binder in a proxy
 * that turns getAccount into a transaction, so callers see the same type either way.
 */
package com.misadex;

import android.accounts.Account;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AccountAccessor extends IInterface {

  abstract static class AccountAccessorStub extends Binder implements AccountAccessor {

    /**
     * Returns null for a null binder. A local object is used only if it was registered under the
     * same descriptor string and implements this interface; anything else goes through the proxy.
     */
    public static AccountAccessor asInterface(final IBinder aBinder) {
      if ((aBinder == null)) {
        return null;
      }
      final IInterface aIin =
          aBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
      if (((aIin != null) && (aIin instanceof AccountAccessor))) {
        return ((AccountAccessor) aIin);
      }
      return new AccountAccessorProxy(aBinder);
    }

    public static class AccountAccessorProxy implements AccountAccessor {
      private IBinder remote;

      public AccountAccessorProxy(final IBinder aBinder) {
        this.remote = aBinder;
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }

      @Override
      public Account getAccount() throws RemoteException {
        Account aResult = null;
        final Parcel aData = Parcel.obtain();
        final Parcel aReply = Parcel.obtain();
        try {
          aData.writeInterfaceToken("com.google.android.gms.common.internal.IAccountAccessor");
          // Transaction code 2 with flags 0 is a blocking call. readException then rethrows any
          // exception the remote side wrote into the reply.
          this.remote.transact(2, aData, aReply, 0);
          aReply.readException();
          // The service writes an int flag first: nonzero means a parcelled Account follows, zero
          // means it returned null.
          if ((0 != aReply.readInt())) {
            aResult = Account.CREATOR.createFromParcel(aReply);
          } else {
            aResult = null;
          }
        } finally {
          // Both parcels come from a shared pool and are recycled even when the transaction
          // throws.
          aReply.recycle();
          aData.recycle();
        }
        return aResult;
      }
    }
  }

  Account getAccount() throws RemoteException;
}
