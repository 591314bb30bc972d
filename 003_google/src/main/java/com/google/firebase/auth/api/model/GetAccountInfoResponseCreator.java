/*
 * Converts GetAccountInfoResponse to and from the SafeParcel format. That format has two fields: a
 * version code under id 1 and a nested GetAccountInfoUserList under id 2. read gathers both into
 * locals while scanning the parcel and then calls the response's package constructor once.
 * writeFields writes the same ids inside an object header, and the two methods must agree on the
 * id numbers.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class GetAccountInfoResponseCreator implements Parcelable.Creator<GetAccountInfoResponse> {
    public GetAccountInfoResponseCreator() {
    }

    public GetAccountInfoResponse read(Parcel parcel) {
        // A parcel without an id 2 field yields a response whose user list is null, and
        // versionCode stays 0 when id 1 is absent.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        GetAccountInfoUserList userList = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    userList = (GetAccountInfoUserList) SafeParcelReader.createParcelable(parcel, header, GetAccountInfoUserList.CREATOR);
                    break;
                default:
                    // Skipping by recorded size keeps later fields aligned when the parcel holds
                    // ids this reader lacks.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Only an overshoot reaches this branch, because the loop exits as soon as the position is
        // at or beyond end.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        } else {
            return new GetAccountInfoResponse(versionCode, userList);
        }
    }

    @Override
    public GetAccountInfoResponse createFromParcel(Parcel parcel) {
        return read(parcel);
    }

    public GetAccountInfoResponse[] newArray(int size) {
        return new GetAccountInfoResponse[size];
    }

    static void writeFields(GetAccountInfoResponse response, Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, response.mVersionCode);
        // With the false flag, a null user list writes no field, and read then keeps userList
        // null.
        SafeParcelWriter.writeParcelable(parcel, 2, response.getUserList(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
