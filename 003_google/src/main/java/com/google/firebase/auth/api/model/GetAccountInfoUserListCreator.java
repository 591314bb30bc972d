/*
 * Converts GetAccountInfoUserList to and from the SafeParcel format: a version code under id 1 and
 * a typed list of GetAccountInfoUser under id 2. read collects both while scanning the parcel,
 * then builds the list object in one constructor call. writeFields writes them back under the same
 * ids, between begin and finish object header calls.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

public class GetAccountInfoUserListCreator implements Parcelable.Creator<GetAccountInfoUserList> {
    public GetAccountInfoUserListCreator() {
    }

    public GetAccountInfoUserList read(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // Stays null when id 2 is absent, so the constructor can receive null rather than an empty
        // list.
        ArrayList<GetAccountInfoUser> users = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    users = SafeParcelReader.createTypedList(parcel, header, GetAccountInfoUser.CREATOR);
                    break;
                default:
                    // Fields with unknown ids are skipped by their recorded size, which keeps the
                    // scan aligned for parcels written with extra fields.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // The loop ends once the position is at or past end, so only an overrun reaches this
        // branch.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        } else {
            return new GetAccountInfoUserList(versionCode, users);
        }
    }

    @Override
    public GetAccountInfoUserList createFromParcel(Parcel parcel) {
        return read(parcel);
    }

    public GetAccountInfoUserList[] newArray(int size) {
        return new GetAccountInfoUserList[size];
    }

    static void writeFields(GetAccountInfoUserList list, Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, list.mVersionCode);
        // The false argument omits a null list entirely, so read then leaves users null.
        SafeParcelWriter.writeTypedList(parcel, 2, list.getUsers(), false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
