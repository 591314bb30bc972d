/*
 * Converts GetAccountInfoUser, a user record of eight parcel fields, to and from the SafeParcel
 * format. read scans field headers until the object's end, stores each known id in a local, and
 * builds the user once the scan is done. writeFields writes ids 1 to 8 in order, pairing each id
 * with the matching getter. Each value must use the same id in both methods. The locals must also
 * reach the constructor in its parameter order, which here follows id order.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class GetAccountInfoUserCreator implements Parcelable.Creator<GetAccountInfoUser> {
    public GetAccountInfoUserCreator() {
    }

    public GetAccountInfoUser read(Parcel parcel) {
        // Locals start at defaults, so an id missing from the parcel leaves that user field null,
        // false or 0; for example, a parcel holding only ids 1, 2 and 3 gives emailVerified false
        // and password null.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String localId = null;
        String email = null;
        boolean emailVerified = false;
        String displayName = null;
        String photoUrl = null;
        ProviderUserInfoList providerUserInfoList = null;
        String password = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    localId = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    email = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    emailVerified = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    displayName = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    photoUrl = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    providerUserInfoList = (ProviderUserInfoList)SafeParcelReader.createParcelable(parcel, header, ProviderUserInfoList.CREATOR);
                    break;
                case 8:
                    password = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by size, so a parcel written with more fields than
                    // these eight still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // The position only passes end here when the final field overran the object's declared
        // size.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        } else {
            return new GetAccountInfoUser(versionCode, localId, email, emailVerified, displayName, photoUrl, providerUserInfoList, password);
        }
    }

    @Override
    public GetAccountInfoUser createFromParcel(Parcel parcel) {
        return read(parcel);
    }

    public GetAccountInfoUser[] newArray(int size) {
        return new GetAccountInfoUser[size];
    }

    static void writeFields(GetAccountInfoUser user, Parcel parcel, int flags) {
        // finishObjectHeader needs this position to patch the object's length after fields 1 to 8
        // are in place.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, user.mVersionCode);
        // With the false flag, a null string or list writes no header at all, and read handles
        // that by keeping its null default.
        SafeParcelWriter.writeString(parcel, 2, user.getLocalId(), false);
        SafeParcelWriter.writeString(parcel, 3, user.getEmail(), false);
        SafeParcelWriter.writeBoolean(parcel, 4, user.isEmailVerified());
        SafeParcelWriter.writeString(parcel, 5, user.getDisplayName(), false);
        SafeParcelWriter.writeString(parcel, 6, user.getPhotoUrl(), false);
        SafeParcelWriter.writeParcelable(parcel, 7, user.getProviderUserInfoList(), flags, false);
        SafeParcelWriter.writeString(parcel, 8, user.getPassword(), false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
