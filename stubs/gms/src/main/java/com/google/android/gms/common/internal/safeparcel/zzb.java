// Stand-in (not the services library): the older names of the safe-parcel writer, as the parts
// call them; each hands on to SafeParcelWriter.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class zzb {
    private zzb() {
    }

    public static int zzan(Parcel p) {
        return SafeParcelWriter.beginObjectHeader(p);
    }

    public static void zzJ(Parcel p, int start) {
        SafeParcelWriter.finishObjectHeader(p, start);
    }

    public static void zzc(Parcel p, int id, int value) {
        SafeParcelWriter.writeInt(p, id, value);
    }

    public static void zza(Parcel p, int id, String value, boolean writeNull) {
        SafeParcelWriter.writeString(p, id, value, writeNull);
    }

    public static void zza(Parcel p, int id, boolean value) {
        SafeParcelWriter.writeBoolean(p, id, value);
    }

    public static void zza(Parcel p, int id, Long value, boolean writeNull) {
        SafeParcelWriter.writeLongObject(p, id, value, writeNull);
    }

    public static void zza(Parcel p, int id, Parcelable value, int flags, boolean writeNull) {
        SafeParcelWriter.writeParcelable(p, id, value, flags, writeNull);
    }

    public static <T extends Parcelable> void zzc(Parcel p, int id, List<T> values, boolean writeNull) {
        SafeParcelWriter.writeTypedList(p, id, values, writeNull);
    }
}
