/*
 * Serves as the Parcelable.Creator for UserProfileChangeRequest. zza writes five fields with ids 1
 * to 5 inside an object header. createFromParcel goes through zzji, which reads fields by id in
 * whatever order they come and then calls the package-private constructor. That constructor parses
 * photoUri again from the string, so only the string crosses the parcel. newArray goes through
 * zznh.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Reads and writes {@link UserProfileChangeRequest} from and to a {@link Parcel}.
 */
public class zza implements
    Parcelable.Creator<UserProfileChangeRequest> {

    public UserProfileChangeRequest zzji(Parcel in) {
        // The returned value is used as the end position of this object's data, and the loop reads
        // until it is reached.
        int beginning = SafeParcelReader.validateObjectHeader(in);
        // These defaults stand for fields missing from the parcel: version 0, null strings and
        // false flags.
        int versionCode = 0;
        String displayName = null;
        String photoUri = null;
        boolean displayNameCleared = false;
        boolean photoUriCleared = false;

        while (in.dataPosition() < beginning) {
            int current = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(current)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, current);
                    break;
                case 2:
                    displayName = SafeParcelReader.createString(in, current);
                    break;
                case 3:
                    photoUri = SafeParcelReader.createString(in, current);
                    break;
                case 4:
                    displayNameCleared = SafeParcelReader.readBoolean(in, current);
                    break;
                case 5:
                    photoUriCleared = SafeParcelReader.readBoolean(in, current);
                    break;
                default:
                    // Unknown ids are skipped by their length, so a parcel with extra fields still
                    // reads.
                    SafeParcelReader.skipUnknownField(in, current);
            }
        }
        // A position past the end means a field's length ran beyond the object, and this throws
        // instead of returning a request.
        if (in.dataPosition() != beginning) {
            throw new SafeParcelReader.ParseException(
                new StringBuilder(37).append("Overread allowed size end=").append(beginning)
                    .toString(), in);
        } else {
            return new UserProfileChangeRequest(
                versionCode,
                displayName,
                photoUri,
                displayNameCleared,
                photoUriCleared);
        }
    }

    public UserProfileChangeRequest[] zznh(int size) {
        return new UserProfileChangeRequest[size];
    }

    static void zza(UserProfileChangeRequest request, Parcel dest, int flags) {
        // The begin value from beginObjectHeader must be handed to finishObjectHeader once all fields
        // have been written.
        int begin = SafeParcelWriter.beginObjectHeader(dest);
        // The ids written here must match the cases in zzji, or fields come back in the wrong
        // place.
        SafeParcelWriter.writeInt(dest, 1, request.mVersionCode);
        // With false, a null name or photo string is left out of the parcel, and zzji then keeps
        // its null default.
        SafeParcelWriter.writeString(dest, 2, request.getDisplayName(), false);
        SafeParcelWriter.writeString(dest, 3, request.zzNY(), false);
        SafeParcelWriter.writeBoolean(dest, 4, request.zzNZ());
        SafeParcelWriter.writeBoolean(dest, 5, request.zzOa());
        SafeParcelWriter.finishObjectHeader(dest, begin);
    }

    @Override
    public UserProfileChangeRequest[] newArray(int size) {
        return zznh(size);
    }

    @Override
    public UserProfileChangeRequest createFromParcel(Parcel in) {
        return zzji(in);
    }
}
