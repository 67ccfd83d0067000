/*
 * Parcelable.Creator for GetServiceRequest that writes and reads its nine fields as numbered
 * entries in a Parcel. writeToParcel writes fields 1 to 9 between ParcelWriter.beginHeader and
 * finishHeader. readFromParcel reads entries until the recorded end, dispatches on each entry's
 * number to fill a local, and then builds the request. The field numbers on the two sides must
 * stay matched.
 */
package com.misadex;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.safeparcel.zza;

public class GetServiceRequestCreator implements Parcelable.Creator {
    public static void writeToParcel(GetServiceRequest getServiceRequest, Parcel parcel, int i) {
        // The start position is passed to finishHeader at the end, so the two calls must bracket
        // every field write.
        int headerStart = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, getServiceRequest.version);
        ParcelWriter.writeInt(parcel, 2, getServiceRequest.yu);
        ParcelWriter.writeInt(parcel, 3, getServiceRequest.yv);
        ParcelWriter.writeString(parcel, 4, getServiceRequest.yw, false);
        ParcelWriter.writeBinder(parcel, 5, getServiceRequest.yx, false);
        ParcelWriter.writeTypedArray(parcel, 6, getServiceRequest.yy, i, false);
        ParcelWriter.writeBundle(parcel, 7, getServiceRequest.yz, false);
        ParcelWriter.writeParcelable(parcel, 8, getServiceRequest.yA, i, false);
        ParcelWriter.writeLong(parcel, 9, getServiceRequest.yB);
        ParcelWriter.finishHeader(parcel, headerStart);
    }

    public GetServiceRequest readFromParcel(Parcel parcel) {
        Account account = null;
        // The loop below treats this as the limit of the object's data.
        int end = zza.p(parcel);
        long j = 0;
        Bundle bundle = null;
        Scope[] scopeArr = null;
        IBinder iBinder = null;
        String str2 = null;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        // Entries may arrive in any order. A field that never appears keeps its default, 0 or
        // null.
        while (parcel.dataPosition() < end) {
            int header = zza.o(parcel);
            // Cases 1 to 9 mirror the numbers used in writeToParcel; any other number goes to the
            // default branch and changes no local.
            switch (zza.r(header)) {
                case 1:
                    i3 = zza.q(parcel, header);
                    break;
                case 2:
                    i2 = zza.q(parcel, header);
                    break;
                case 3:
                    i = zza.q(parcel, header);
                    break;
                case 4:
                    str2 = zza.y(parcel, header);
                    break;
                case 5:
                    iBinder = zza.z(parcel, header);
                    break;
                case 6:
                    scopeArr = (Scope[]) zza.l(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    bundle = zza.A(parcel, header);
                    break;
                case 8:
                    account = (Account) zza.b(parcel, header, Account.CREATOR);
                    break;
                case 9:
                    j = zza.t(parcel, header);
                    break;
                default:
                    zza.k(parcel, header);
                    break;
            }
        }
        // Reading must stop exactly at end; otherwise an exception naming end is thrown.
        if (parcel.dataPosition() == end) {
            // Arguments follow field order: i3 is field 1, i2 is field 2, i is field 3, then
            // fields 4 to 9.
            return new GetServiceRequest(i3, i2, i, str2, iBinder, scopeArr, bundle, account, j);
        }
        throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }

    public GetServiceRequest[] createArray(int i) {
        // Allocates an array of nulls; no elements are created.
        return new GetServiceRequest[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
