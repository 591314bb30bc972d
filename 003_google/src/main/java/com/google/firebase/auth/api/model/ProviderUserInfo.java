/*
 * One linked provider account, filled from JSON by field name and handed to zzo for parcel
 * writing. Its four string fields have no setters, so after construction only Gson or the
 * package-private constructor sets them.
 */
package com.google.firebase.auth.api.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.VersionCode;
import com.google.gson.annotations.SerializedName;

/**
 * 连接到指定用户帐号的其他帐号的信息
 */
public class ProviderUserInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ProviderUserInfo> CREATOR = new zzo();

    /**
     * Left out of JSON by the VersionCode exclusion strategy; the no-argument constructor sets it
     * to 1.
     */
    @VersionCode
    public final int mVersionCode;

    @SerializedName("federatedId")
    private String federatedId;

    /**
     * 用户显示昵称
     */
    @SerializedName("displayName")
    private String displayName;

    @SerializedName("photoUrl")
    private String photoUrl;

    /**
     * 对应的提供方ID
     */
    @SerializedName("providerId")
    private String providerId;

    public ProviderUserInfo() {
        mVersionCode = 1;
    }

    /**
     * Stores every argument as given, with no checks or copies, so nulls stay null.
     */
    ProviderUserInfo(int versionCode, String federatedId, String displayName, String photoUrl,
                     String providerId) {
        mVersionCode = versionCode;
        this.federatedId = federatedId;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.providerId = providerId;
    }

    public String getFederatedId() {
        return federatedId;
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
        // A null or empty photoUrl yields null; any other value is parsed as-is into a Uri.
        return !TextUtils.isEmpty(photoUrl) ? Uri.parse(photoUrl) : null;
    }

    public String getProviderId() {
        return providerId;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        zzo.zza(this, out, flags);
    }
}
