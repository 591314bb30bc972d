/*
 * Reads and writes ProviderUserInfo in the safe-parcel format, where each value is tagged with a
 * field id so the reader matches values by id rather than by position. createFromParcel and
 * newArray forward to zzjo and zznp, and the static zza writes the same five ids that zzjo reads.
 * The reader's cases and the writer's ids have to stay in step. For example, field 2 is written
 * from getFederatedId and field 4 from getPhotoUrl, and each goes back to the constructor in id
 * order.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzo implements Parcelable.Creator<ProviderUserInfo> {
    public ProviderUserInfo createFromParcel(Parcel in) {
        return zzjo(in);
    }

    public ProviderUserInfo[] newArray(int size) {
        return zznp(size);
    }

    public ProviderUserInfo zzjo(Parcel in) {
        String providerId = null;
        int versionCode = 0;
        // validateObjectHeader yields the offset where this object's data ends, and the loop
        // consumes fields until that offset. Fields absent from the parcel keep their initial null
        // or 0, and a repeated id overwrites the earlier value.
        int end = SafeParcelReader.validateObjectHeader(in);
        String field4Value = null;
        String displayName = null;
        String field2Value = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    field2Value = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    displayName = SafeParcelReader.createString(in, header);
                    break;
                case 4:
                    field4Value = SafeParcelReader.createString(in, header);
                    break;
                case 5:
                    providerId = SafeParcelReader.createString(in, header);
                    break;
                default:
                    // Ids this reader does not know are skipped by their encoded size, so a parcel
                    // carrying extra fields still parses.
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Stopping past end means a field's size claimed more bytes than the object holds, so the
        // parse fails instead of returning a partly read object.
        if (in.dataPosition() == end) {
            return new ProviderUserInfo(versionCode, field2Value, displayName, field4Value, providerId);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
    }

    public ProviderUserInfo[] zznp(int size) {
        return new ProviderUserInfo[size];
    }

    static void zza(ProviderUserInfo info, Parcel parcel, int flags) {
        // beginObjectHeader returns the start offset that finishObjectHeader uses to fill in the
        // object's size after all fields are written.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, info.mVersionCode);
        // With false, a null string is left out of the parcel, and zzjo then keeps null for that
        // id.
        SafeParcelWriter.writeString(parcel, 2, info.getFederatedId(), false);
        SafeParcelWriter.writeString(parcel, 3, info.getDisplayName(), false);
        SafeParcelWriter.writeString(parcel, 4, info.getPhotoUrl(), false);
        SafeParcelWriter.writeString(parcel, 5, info.getProviderId(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
