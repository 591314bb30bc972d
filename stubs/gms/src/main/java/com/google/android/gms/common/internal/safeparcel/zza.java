// Stand-in (not the services library): the older names of the safe-parcel reader, as the parts
// call them; each hands on to SafeParcelReader.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class zza {
    private zza() {
    }

    /** Thrown when a read runs past an object's end. */
    public static class zza_2 extends SafeParcelReader.ParseException {
        public zza_2(String message, Parcel p) {
            super(message, p);
        }
    }

    public static int zzam(Parcel p) {
        return SafeParcelReader.validateObjectHeader(p);
    }

    public static int zzal(Parcel p) {
        return SafeParcelReader.readHeader(p);
    }

    public static int zzce(int header) {
        return SafeParcelReader.getFieldId(header);
    }

    public static int zzg(Parcel p, int header) {
        return SafeParcelReader.readInt(p, header);
    }

    public static String zzq(Parcel p, int header) {
        return SafeParcelReader.createString(p, header);
    }

    public static boolean zzc(Parcel p, int header) {
        return SafeParcelReader.readBoolean(p, header);
    }

    public static Long zzj(Parcel p, int header) {
        return SafeParcelReader.readLongObject(p, header);
    }

    public static <T> T zza(Parcel p, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(p, header, creator);
    }

    public static <T> ArrayList<T> zzc(Parcel p, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(p, header, creator);
    }

    public static void zzb(Parcel p, int header) {
        SafeParcelReader.skipUnknownField(p, header);
    }
}
