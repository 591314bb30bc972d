/*
 * Model of one account user, readable from JSON by field name and written to parcels through its
 * creator. Both constructors and setProviderUserInfo leave the providers field holding a fresh
 * mutable wrapper. Setters return this so calls can be chained; only the password hash and
 * providers setters check their argument.
 */
package com.google.firebase.auth.api.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.VersionCode;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 出现在 GetAccountInfo
 */
public class GetAccountInfoUser implements SafeParcelable {
    public static final Parcelable.Creator<GetAccountInfoUser> CREATOR = new
            GetAccountInfoUserCreator();

    /**
     * Kept out of JSON by the VersionCode exclusion strategy; the no-argument constructor sets it
     * to 1.
     */
    @VersionCode
    public final int mVersionCode;

    /**
     * 用户的 localId
     */
    @SerializedName("localId")
    private String localId;

    /**
     * 与指定用户帐号关联的电子邮箱
     */
    @SerializedName("email")
    private String email;

    @SerializedName("emailVerified")
    private boolean emailVerified;

    /**
     * 用户的 displayName
     */
    @SerializedName("displayName")
    private String displayName;

    @SerializedName("photoUrl")
    private String photoUrl;

    /**
     * 指定用户帐号连接的其他帐号
     */
    @SerializedName("providerUserInfo")
    private ProviderUserInfoList providerUserInfo;

    @SerializedName("passwordHash")
    private String passwordHash;

    public GetAccountInfoUser() {
        mVersionCode = 1;
        // Starts with an empty wrapper so getProviderUserInfo has a list to return before any data
        // arrives.
        providerUserInfo = new ProviderUserInfoList();
    }

    GetAccountInfoUser(int versionCode, String localId, String email, boolean emailVerified,
                       String displayName, String photoUrl,
                       ProviderUserInfoList providerUserInfoList, String passwordHash) {
        this.mVersionCode = versionCode;
        this.localId = localId;
        this.email = email;
        this.emailVerified = emailVerified;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        // Copies the given wrapper into a fresh mutable one, since a wrapper built by its
        // package-private constructor holds an unmodifiable list; null becomes empty.
        this.providerUserInfo = providerUserInfoList == null ? ProviderUserInfoList.create() :
                ProviderUserInfoList.copyOf(providerUserInfoList);
        this.passwordHash = passwordHash;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    @NonNull
    public String getLocalId() {
        return localId;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public String getPhotoUrl() {
        return photoUrl;
    }

    @Nullable
    public Uri getPhotoUri() {
        // A null or empty photoUrl gives null; any other value is parsed as-is by Uri.parse, which
        // does not validate it.
        return !TextUtils.isEmpty(photoUrl) ? Uri.parse(photoUrl) : null;
    }

    @Nullable
    public String getPassword() {
        // Returns the value stored under passwordHash.
        return passwordHash;
    }

    @NonNull
    public GetAccountInfoUser setEmail(@Nullable String email) {
        this.email = email;
        return this;
    }

    @NonNull
    public GetAccountInfoUser setDisplayName(@Nullable String displayName) {
        this.displayName = displayName;
        return this;
    }

    @NonNull
    public GetAccountInfoUser setPhotoUrl(@Nullable String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    @NonNull
    public GetAccountInfoUser setPasswordHash(@NonNull String passwordHash) {
        // Null or empty input fails in Preconditions before the field changes.
        Preconditions.checkNotEmpty(passwordHash);
        this.passwordHash = passwordHash;
        return this;
    }

    @NonNull
    public GetAccountInfoUser setProviderUserInfo(@NonNull List<ProviderUserInfo>
                                                          providerUserInfoList) {
        Preconditions.checkNotNull(providerUserInfoList);
        // Replaces the whole wrapper, copying the given entries, so later changes to the argument
        // list do not reach this user.
        providerUserInfo = new ProviderUserInfoList();
        providerUserInfo.getProviderUserInfo().addAll(providerUserInfoList);
        return this;
    }

    @NonNull
    public List<ProviderUserInfo> getProviderUserInfo() {
        // Returns the live inner list; adding to it changes this user.
        return providerUserInfo.getProviderUserInfo();
    }

    public ProviderUserInfoList getProviderUserInfoList() {
        return providerUserInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        GetAccountInfoUserCreator.writeFields(this, out, flags);
    }
}
