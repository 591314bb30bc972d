/*
 * Converts GetTokenResponse to and from the SafeParcel format with six fields. These are a version
 * code, refresh and access token strings, a token type, and two long values under ids 4 and 6.
 * read gathers them into locals by id while scanning the parcel, then constructs the response in
 * one call. writeFields writes them back in id order, and both methods must keep the same id for
 * each value.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class GetTokenResponseCreator implements Parcelable.Creator<GetTokenResponse> {
    public GetTokenResponseCreator() {
    }

    public GetTokenResponse read(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String refreshToken = null;
        String accessToken = null;
        // Boxed, so when the parcel lacks id 4 or 6 the constructor receives null here instead of
        // 0; for example, a parcel with only ids 1 to 3 gives null for both.
        Long expiresIn = null;
        String tokenType = null;
        Long issuedAt = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    refreshToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    accessToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    expiresIn = SafeParcelReader.readLongObject(parcel, header);
                    break;
                case 5:
                    tokenType = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    issuedAt = SafeParcelReader.readLongObject(parcel, header);
                    break;
                default:
                    // Skipping by recorded size keeps parsing aligned when the parcel holds ids
                    // this reader lacks.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // The loop exits once the position is at or beyond end, so this only catches a field that
        // overran the object.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        } else {
            return new GetTokenResponse(versionCode, refreshToken, accessToken, expiresIn, tokenType, issuedAt);
        }
    }

    @Override
    public GetTokenResponse createFromParcel(Parcel parcel) {
        return read(parcel);
    }

    public GetTokenResponse[] newArray(int size) {
        return new GetTokenResponse[size];
    }

    static void writeFields(GetTokenResponse response, Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, response.mVersionCode);
        SafeParcelWriter.writeString(parcel, 2, response.getRefreshToken(), false);
        SafeParcelWriter.writeString(parcel, 3, response.getAccessToken(), false);
        // Long.valueOf never returns null, so ids 4 and 6 are always written even though the false
        // flag would drop a null.
        SafeParcelWriter.writeLongObject(parcel, 4, Long.valueOf(response.getExpiresIn()), false);
        SafeParcelWriter.writeString(parcel, 5, response.getTokenType(), false);
        SafeParcelWriter.writeLongObject(parcel, 6, Long.valueOf(response.getIssuedAt()), false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
