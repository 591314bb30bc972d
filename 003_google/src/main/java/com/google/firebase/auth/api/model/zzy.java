/*
 * Reads and writes VerifyCustomTokenResponse as a safe-parcel object with a version code under id
 * 1, two strings under ids 2 and 3, and a long under id 4. zzjs gathers these and passes them to
 * the constructor in id order. zza writes them from getIdToken, getRefreshToken and getExpiresIn.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzy implements Parcelable.Creator<VerifyCustomTokenResponse> {
    public VerifyCustomTokenResponse createFromParcel(Parcel in) {
        return zzjs(in);
    }

    public VerifyCustomTokenResponse[] newArray(int size) {
        return zznt(size);
    }

    public VerifyCustomTokenResponse zzjs(Parcel in) {
        String field3Value = null;
        int end = SafeParcelReader.validateObjectHeader(in);
        // Stays 0 when id 4 is absent. zza always writes this id, so a parcel produced by zza
        // carries the getExpiresIn value.
        long field4Value = 0;
        String idToken = null;
        int versionCode = 0;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    idToken = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    // Id 3 is the value zza writes from getRefreshToken, and it stays null when
                    // zza omitted a null one.
                    field3Value = SafeParcelReader.createString(in, header);
                    break;
                case 4:
                    field4Value = SafeParcelReader.readLong(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Reaching end exactly confirms every field stayed inside the object, while overrunning it
        // throws ParseException.
        if (in.dataPosition() == end) {
            return new VerifyCustomTokenResponse(versionCode, idToken, field3Value, field4Value);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
    }

    public VerifyCustomTokenResponse[] zznt(int size) {
        return new VerifyCustomTokenResponse[size];
    }

    static void zza(VerifyCustomTokenResponse response, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, response.mVersionCode);
        // Because of the false argument, a null id token or refresh token is left out rather than
        // written as a null marker.
        SafeParcelWriter.writeString(parcel, 2, response.getIdToken(), false);
        SafeParcelWriter.writeString(parcel, 3, response.getRefreshToken(), false);
        SafeParcelWriter.writeLong(parcel, 4, response.getExpiresIn());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
