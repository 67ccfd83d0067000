/*
 * Writes a StringToIntConverter to a Parcel as a version code under 1 and an entry list under 2.
 * As its Parcelable.Creator, it reads the same fields back.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.server.converter.StringToIntConverter;

import java.util.ArrayList;

/**
 * A Parcelable Creator for {@link StringToIntConverter} objects.
 */
public class StringToIntConverterCreator implements Parcelable.Creator {

	public static void writeToParcel(StringToIntConverter converter, Parcel out, int flags) {
		int w = ParcelWriter.beginObjectHeader(out);
		ParcelWriter.writeInt(out, 1, converter.getVersionCode());
		ParcelWriter.writeTypedList(out, 2, converter.zzats(), false);
		ParcelWriter.finishObjectHeader(out, w);
	}

	/**
	 * Creates objects from the Parcel prepared by the {@link StringToIntConverterCreator#writeToParcel} method.
	 */
	public StringToIntConverter parseConverter(Parcel in) {
		// If the parcel lacks a field, the converter gets version 0 or a null entry list.
		int version = 0;
		ArrayList entries = null;

		int p = zza.p(in);
		while (in.dataPosition() < p) {
			int header = zza.o(in);
			// Numbers other than 1 and 2 are passed to zza.k instead of being stored.
			switch (zza.r(header)) {
				case 1:
					version = zza.q(in, header);
					break;
				case 2:
					entries = zza.m(in, header, StringToIntConverter.Entry.CREATOR);
					break;
				default:
					zza.k(in, header);
					break;
			}
		}
		// A position past p after the loop means a read went beyond the recorded end, which throws
		// with p in the message.
		if (in.dataPosition() != p) {
			StringBuilder sb = new StringBuilder(37);
			sb.append("Overread allowed size end=").append(p);
			throw new zza.zza_2(sb.toString(), in);
		} else {
			return new StringToIntConverter(version, entries);
		}
	}

	/**
	 * Returns a new array of the given size.
	 */
	public StringToIntConverter[] newConverterArray(int size) {
		return new StringToIntConverter[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return this.parseConverter(parcel);
	}

	@Override
	public Object[] newArray(int i) {
		return this.newConverterArray(i);
	}

}
