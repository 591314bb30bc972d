/*
 * Wrapper that gives a list of account users its own type for Gson and parcels. The public
 * constructor and both factories produce a mutable ArrayList, while the package-private
 * constructor wraps its argument read-only.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.VersionCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetAccountInfoUserList extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GetAccountInfoUserList> CREATOR = new GetAccountInfoUserListCreator();

    @VersionCode
    public final int mVersionCode;

    private List<GetAccountInfoUser> users;

    public GetAccountInfoUserList() {
        mVersionCode = 1;
        users = new ArrayList<>();
    }

    public List<GetAccountInfoUser> getUsers() {
        return users;
    }

    GetAccountInfoUserList(int mVersionCode, List<GetAccountInfoUser> users) {
        this.mVersionCode = mVersionCode;
        // A null list becomes the shared empty list; either way the stored list rejects changes.
        this.users = users == null ? Collections.<GetAccountInfoUser>emptyList() :
                Collections.unmodifiableList(users);
    }

    public static GetAccountInfoUserList create() {
        return new GetAccountInfoUserList();
    }

    public static GetAccountInfoUserList copyOf(GetAccountInfoUserList source) {
        List<GetAccountInfoUser> users = source.getUsers();
        GetAccountInfoUserList list = new GetAccountInfoUserList();
        // Copies element references only, so both lists share the same user objects, and the copy
        // stays mutable even when the source list is read-only.
        if (users != null && !users.isEmpty()) {
            list.getUsers().addAll(users);
        }
        return list;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        GetAccountInfoUserListCreator.writeFields(this, out, flags);
    }
}
