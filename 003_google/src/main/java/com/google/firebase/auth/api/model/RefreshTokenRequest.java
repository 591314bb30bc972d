/*
 * Request body that Gson serializes with grantType, refreshToken and an optional scope. Both
 * constructors end in the two-argument one, which takes grantType from GrantTypes rather than from
 * the caller.
 */
package com.google.firebase.auth.api.model;

import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.annotations.SerializedName;

public class RefreshTokenRequest {
    @SerializedName("grantType")
    private String grantType;
    @SerializedName("refreshToken")
    private String refreshToken;
    @SerializedName("scope")
    @Nullable
    private String scope;

    public RefreshTokenRequest(String refreshToken) {
        // Delegates with a null scope, and Gson's default settings omit null fields when
        // serializing.
        this(refreshToken, (String)null);
    }

    /**
     * grantType is always "refresh_token". scope may stay null, while refreshToken passes through
     * Preconditions.checkNotEmpty.
     */
    public RefreshTokenRequest(String refreshToken, @Nullable String scope) {
        this.grantType = GrantTypes.GrantType.REFRESH_TOKEN.toString();
        this.refreshToken = Preconditions.checkNotEmpty(refreshToken);
        this.scope = scope;
    }
}
