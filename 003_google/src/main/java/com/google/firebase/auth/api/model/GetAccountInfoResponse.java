/*
 * Response model holding the account users list, read from JSON under the users key and written to
 * parcels through its creator, with the version code left out of JSON.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.VersionCode;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAccountInfoResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GetAccountInfoResponse> CREATOR = new
            GetAccountInfoResponseCreator();

    @VersionCode
    public final int mVersionCode;

    /**
     * 用户列表
     */
    @SerializedName("users")
    private GetAccountInfoUserList users;

    public GetAccountInfoResponse() {
        mVersionCode = 1;
    }

    GetAccountInfoResponse(int versionCode, GetAccountInfoUserList users) {
        mVersionCode = versionCode;
        // Copies the given list into a new mutable wrapper, or starts an empty one when none is
        // given.
        this.users = users == null ? GetAccountInfoUserList.create() : GetAccountInfoUserList
                .copyOf(users);
    }

    public GetAccountInfoUserList getUserList() {
        return users;
    }

    /**
     * Returns the wrapper's own list, so changes made through it change this response.
     */
    public List<GetAccountInfoUser> getUsers() {
        return users.getUsers();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        GetAccountInfoResponseCreator.writeFields(this, out, flags);
    }

}
