/*
 * Response model filled from JSON by the serialized field names and also passed through Android
 * parcels, with parcel writing handed to its creator class. The no-argument constructor suits JSON
 * reading, while the package-private one rebuilds an instance from given field values and always
 * supplies a providers list.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.VersionCode;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateAuthUriResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CreateAuthUriResponse> CREATOR = new
            CreateAuthUriResponseCreator();

    /**
     * Kept out of JSON by the VersionCode exclusion strategy; the no-argument constructor sets it
     * to 1.
     */
    @VersionCode
    public final int mVersionCode;

    /**
     * 服务器返回的 OAuth URL
     */
    @SerializedName("authUri")
    private String authUri;

    /**
     * true 如果服务器认为指定的id此前已经使用过了
     */
    @SerializedName("registered")
    private boolean registered;

    @SerializedName("providerId")
    private String providerId;

    @SerializedName("forExistingProvider")
    private boolean forExistingProvider;

    @SerializedName("allProviders")
    private StringList allProviders;

    /**
     * Leaves allProviders null, so getAllProviders returns null until the field is filled.
     */
    public CreateAuthUriResponse() {
        mVersionCode = 1;
    }

    CreateAuthUriResponse(int versionCode, String authUri, boolean registered, String providerId,
                          boolean forExistingProvider, StringList allProviders) {
        mVersionCode = versionCode;
        this.authUri = authUri;
        this.registered = registered;
        this.providerId = providerId;
        this.forExistingProvider = forExistingProvider;
        // A null list becomes an empty one, and a given list is copied into a fresh mutable list,
        // so later additions or removals on the argument do not show here.
        this.allProviders = allProviders == null ? StringList.create() : StringList.copyOf
                (allProviders);
    }

    @Nullable
    public String getAuthUri() {
        return authUri;
    }

    public boolean isRegistered() {
        return registered;
    }

    @Nullable
    public String getProviderId() {
        return providerId;
    }

    public boolean isForExistingProvider() {
        return forExistingProvider;
    }

    public StringList getAllProvidersList() {
        return allProviders;
    }

    @Nullable
    public List<String> getAllProviders() {
        // Returns the inner values list itself, not a copy, so callers share it with this object.
        return allProviders == null ? null : allProviders.getValues();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        CreateAuthUriResponseCreator.writeFields(this, out, flags);
    }
}
