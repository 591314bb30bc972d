/*
 * Reads and writes VerifyAssertionRequest as a safe-parcel object: a version code under id 1, nine
 * strings under ids 2 to 9 and a boolean under id 10. zzjr collects values into locals as their
 * ids appear and then calls the ten-argument constructor in id order. zza writes the values from
 * the getters in that same order. Adding a field needs a new case here, a new write in zza and a
 * matching constructor parameter.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzv implements Parcelable.Creator<VerifyAssertionRequest> {
    public VerifyAssertionRequest createFromParcel(Parcel in) {
        return zzjr(in);
    }

    public VerifyAssertionRequest[] newArray(int size) {
        return zzns(size);
    }

    public VerifyAssertionRequest zzjr(Parcel in) {
        // Every local starts at null, 0 or false, and that is what the constructor gets for any id
        // the parcel lacks. The declaration order differs from the id order, which has no effect
        // because each local is set only by its own case.
        String field9Value = null;
        int end = SafeParcelReader.validateObjectHeader(in);
        int versionCode = 0;
        String field8Value = null;
        String email = null;
        String providerId = null;
        String accessToken = null;
        String idToken = null;
        String field3Value = null;
        String field2Value = null;
        boolean field10Flag = false;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    // Id 2 carries what zza writes from getRequestUri, and id 3 carries what it
                    // writes from getPendingIdToken.
                    field2Value = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    field3Value = SafeParcelReader.createString(in, header);
                    break;
                case 4:
                    idToken = SafeParcelReader.createString(in, header);
                    break;
                case 5:
                    accessToken = SafeParcelReader.createString(in, header);
                    break;
                case 6:
                    providerId = SafeParcelReader.createString(in, header);
                    break;
                case 7:
                    email = SafeParcelReader.createString(in, header);
                    break;
                case 8:
                    // Ids 8 and 9 hold what zza writes from getPostBody and getOauthTokenSecret.
                    field8Value = SafeParcelReader.createString(in, header);
                    break;
                case 9:
                    field9Value = SafeParcelReader.createString(in, header);
                    break;
                case 10:
                    // zza writes id 10 unconditionally, unlike the strings, so the false default
                    // matters only when this field is missing from the parcel.
                    field10Flag = SafeParcelReader.readBoolean(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // A field size that claims more bytes than the object holds pushes the position past end,
        // which raises ParseException rather than returning a request.
        if (in.dataPosition() == end) {
            return new VerifyAssertionRequest(versionCode, field2Value, field3Value, idToken, accessToken,
                    providerId, email, field8Value, field9Value, field10Flag);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
    }

    public VerifyAssertionRequest[] zzns(int size) {
        return new VerifyAssertionRequest[size];
    }

    static void zza(VerifyAssertionRequest request, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, request.mVersionCode);
        // Each string is written with false, so a null getter result is omitted and zzjr keeps
        // null for that id.
        SafeParcelWriter.writeString(parcel, 2, request.getRequestUri(), false);
        SafeParcelWriter.writeString(parcel, 3, request.getPendingIdToken(), false);
        SafeParcelWriter.writeString(parcel, 4, request.getIdToken(), false);
        SafeParcelWriter.writeString(parcel, 5, request.getAccessToken(), false);
        SafeParcelWriter.writeString(parcel, 6, request.getProviderId(), false);
        SafeParcelWriter.writeString(parcel, 7, request.getEmail(), false);
        SafeParcelWriter.writeString(parcel, 8, request.getPostBody(), false);
        SafeParcelWriter.writeString(parcel, 9, request.getOauthTokenSecret(), false);
        SafeParcelWriter.writeBoolean(parcel, 10, request.isReturnSecureToken());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
