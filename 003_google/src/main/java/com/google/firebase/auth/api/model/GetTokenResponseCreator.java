package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

/**
 * Parcels GetTokenResponse as six numbered fields. expiresIn (4) and issuedAt (6) are read as
 * boxed Long values.
 */
public class GetTokenResponseCreator implements Parcelable.Creator<GetTokenResponse> {
    public GetTokenResponseCreator() {
    }

    public GetTokenResponse read(Parcel parcel) {
        int end = zza.zzam(parcel);
        int versionCode = 0;
        String refreshToken = null;
        String accessToken = null;
        // Boxed, so an absent field 4 stays null instead of 0. The same holds for issuedAt and
        // field 6.
        Long expiresIn = null;
        String tokenType = null;
        Long issuedAt = null;

        while (parcel.dataPosition() < end) {
            int header = zza.zzal(parcel);
            switch (zza.zzce(header)) {
                case 1:
                    versionCode = zza.zzg(parcel, header);
                    break;
                case 2:
                    refreshToken = zza.zzq(parcel, header);
                    break;
                case 3:
                    accessToken = zza.zzq(parcel, header);
                    break;
                case 4:
                    expiresIn = zza.zzj(parcel, header);
                    break;
                case 5:
                    tokenType = zza.zzq(parcel, header);
                    break;
                case 6:
                    issuedAt = zza.zzj(parcel, header);
                    break;
                default:
                    zza.zzb(parcel, header);
            }
        }

        // Any position other than end means the last field overran this object.
        if (parcel.dataPosition() != end) {
            throw new zza.zza_2("Overread allowed size end=" + end, parcel);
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
        int headerPosition = zzb.zzan(parcel);
        zzb.zzc(parcel, 1, response.mVersionCode);
        zzb.zza(parcel, 2, response.getRefreshToken(), false);
        zzb.zza(parcel, 3, response.getAccessToken(), false);
        // Boxed to match the Long read back from field 4. Field 6 is handled the same way.
        zzb.zza(parcel, 4, Long.valueOf(response.getExpiresIn()), false);
        zzb.zza(parcel, 5, response.getTokenType(), false);
        zzb.zza(parcel, 6, Long.valueOf(response.getIssuedAt()), false);
        zzb.zzJ(parcel, headerPosition);
    }
}
