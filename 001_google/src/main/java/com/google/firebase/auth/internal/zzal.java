/*
 * Parcelable holder for a list of com.google.firebase.auth.zzy entries, written as field 1 through
 * SafeParcelWriter and rebuilt by the zzam creator. zzf builds an instance from a mixed zzv list
 * by keeping only the zzy instances. zzfh returns the stored entries widened to zzv.
 */
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.firebase_auth.zzav;

import java.util.ArrayList;
import java.util.List;

@SafeParcelable.Class(creator = "MultiFactorInfoListCreator")
public final class zzal extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzal> CREATOR = new zzam();
    /**
     * Id 1 has to match the Param id in the constructor and the id used in writeToParcel so that
     * the creator maps the field back.
     */
    @SafeParcelable.Field(getter = "getPhoneMultiFactorInfoList", id = 1)
    private final List<com.google.firebase.auth.zzy> phoneMultiFactorInfoList;

    @SafeParcelable.Constructor
    zzal(@SafeParcelable.Param(id = 1) List<com.google.firebase.auth.zzy> list) {
        // A null list becomes zzav.zzcd(), so phoneMultiFactorInfoList is never null.
        if (list == null) {
            list = zzav.zzcd();
        }
        this.phoneMultiFactorInfoList = list;
    }

    /**
     * Filters with instanceof, so entries of other zzv types and null entries are dropped. For
     * example, [zzy A, other B, null, zzy C] keeps [A, C], and an empty input gives an empty list.
     * A null list argument throws NullPointerException in the loop.
     */
    public static zzal zzf(List<com.google.firebase.auth.zzv> list) {
        List arrayList = new ArrayList();
        for (com.google.firebase.auth.zzv multiFactorInfo : list) {
            if (multiFactorInfo instanceof com.google.firebase.auth.zzy) {
                arrayList.add((com.google.firebase.auth.zzy) multiFactorInfo);
            }
        }
        return new zzal(arrayList);
    }

    /**
     * Builds a new list on each call, so changing it leaves phoneMultiFactorInfoList untouched.
     */
    public final List<com.google.firebase.auth.zzv> zzfh() {
        List<com.google.firebase.auth.zzv> arrayList = new ArrayList();
        for (com.google.firebase.auth.zzy phoneMultiFactorInfo : this.phoneMultiFactorInfoList) {
            arrayList.add(phoneMultiFactorInfo);
        }
        return arrayList;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The offset returned here must be handed to finishObjectHeader so that the object's total
        // length is recorded.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Passing false means a null list would not be written as an explicit null field.
        SafeParcelWriter.writeTypedList(parcel, 1, this.phoneMultiFactorInfoList, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
