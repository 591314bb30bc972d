/*
 * Converts CreateAuthUriResponse objects to and from the SafeParcel format. read walks the parcel
 * one field at a time, keyed by numeric id, and holds each value in a local until the scan ends;
 * it then builds the response with a single constructor call. writeFields emits the same ids, 1 to
 * 6, between a begin and a finish object header call. The id given to each value must match in
 * both methods, or a value lands in the wrong field or is skipped. The Parcel framework calls
 * createFromParcel through the Creator interface, and it delegates to read.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class CreateAuthUriResponseCreator implements Parcelable.Creator<CreateAuthUriResponse> {
    public CreateAuthUriResponseCreator() {
    }

    public CreateAuthUriResponse read(Parcel parcel) {
        // end marks where this object's fields stop, and fields may arrive in any order; ids
        // missing from the parcel keep the defaults below, so a parcel holding only ids 1 and 2
        // yields registered false and allProviders null.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String authUri = null;
        StringList allProviders = null;
        String providerId = null;
        boolean forExistingProvider = false;
        boolean registered = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    authUri = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    registered = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    providerId = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    forExistingProvider = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    allProviders = (StringList) SafeParcelReader.createParcelable(parcel, header, StringList.CREATOR);
                    break;
                default:
                    // Ids this reader does not know are skipped by their recorded size, so a
                    // parcel written with extra fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // The loop stops once the position reaches or passes end, so this branch only fires when
        // the last field read ran past the object's bounds.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        } else {
            return new CreateAuthUriResponse(versionCode, authUri, registered, providerId, forExistingProvider, allProviders);
        }
    }

    @Override
    public CreateAuthUriResponse createFromParcel(Parcel parcel) {
        return read(parcel);
    }

    public CreateAuthUriResponse[] newArray(int size) {
        return new CreateAuthUriResponse[size];
    }

    static void writeFields(CreateAuthUriResponse response, Parcel parcel, int flags) {
        // The returned position must go to finishObjectHeader, which fills in the object's total
        // size once all fields are written.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, response.mVersionCode);
        // The false argument leaves a null value out of the parcel entirely, so read keeps its
        // null default for that id.
        SafeParcelWriter.writeString(parcel, 2, response.getAuthUri(), false);
        SafeParcelWriter.writeBoolean(parcel, 3, response.isRegistered());
        SafeParcelWriter.writeString(parcel, 4, response.getProviderId(), false);
        SafeParcelWriter.writeBoolean(parcel, 5, response.isForExistingProvider());
        SafeParcelWriter.writeParcelable(parcel, 6, response.getAllProvidersList(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
