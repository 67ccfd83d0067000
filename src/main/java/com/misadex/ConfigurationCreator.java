/*
 * Parcelable creator that writes a Configuration as four numbered fields and rebuilds it from a
 * parcel. writeToParcel writes ids 1 to 4 between a header start and a header finish.
 * readConfiguration loops until the recorded end, fills one value per case number, and throws
 * instead of building when the read position finishes past that end.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.phenotype.Configuration;
import com.google.android.gms.phenotype.Flag;

public class ConfigurationCreator implements Parcelable.Creator {
  public ConfigurationCreator() {
  }

  public static void writeToParcel(Configuration configuration, Parcel parcel, int flags) {
    // The position returned by beginObjectHeader must be passed back to finishObjectHeader after
    // the last field is written.
    int headerPosition = ParcelWriter.beginObjectHeader(parcel);
    ParcelWriter.writeInt(parcel, 1, configuration.mVersionCode);
    ParcelWriter.writeInt(parcel, 2, configuration.arh);
    ParcelWriter.writeTypedArray(parcel, 3, configuration.ari, flags, false);
    ParcelWriter.writeStringArray(parcel, 4, configuration.arj, false);
    ParcelWriter.finishObjectHeader(parcel, headerPosition);
  }

  public Configuration readConfiguration(Parcel parcel) {
    int end = zza.p(parcel);
    // Fields absent from the parcel stay at 0 or null and reach the constructor that way.
    int field2Value = 0;
    int versionCode = 0;
    Flag[] flagArray = null;
    String[] stringArray = null;

    while(parcel.dataPosition() < end) {
      int header = zza.o(parcel);
      switch(zza.r(header)) {
      // Cases 1 to 4 match the ids writeToParcel uses for mVersionCode, arh, ari and arj.
      case 1:
        versionCode = zza.q(parcel, header);
        break;
      case 2:
        field2Value = zza.q(parcel, header);
        break;
      case 3:
        flagArray = zza.l(parcel, header, Flag.CREATOR);
        break;
      case 4:
        stringArray = zza.g(parcel, header);
        break;
      default:
        zza.k(parcel, header);
      }
    }

    if (parcel.dataPosition() != end) {
      throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    } else {
      return new Configuration(versionCode, field2Value, flagArray, stringArray);
    }
  }

  public Configuration[] newConfigurationArray(int size) {
    return new Configuration[size];
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readConfiguration(parcel);
  }

  @Override
  public Object[] newArray(int i) {
    return newConfigurationArray(i);
  }
}
