/*
 * Request model that holds provider tokens and a form-style body derived from them. It can be
 * built empty, from a full set of field values, or from caller tokens. The public five-argument
 * constructor does the real work: it stores the tokens, checks that at least one is present, and
 * computes postBody once, so later changes do not rebuild it. setPendingIdToken is the only
 * mutator and returns this for chaining.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.VersionCode;
import com.google.gson.annotations.SerializedName;

/**
 * Request model that is both parcelled through zzv and serialized by
 * field name. Only the fields with a quoted name carry one.
 */
public class VerifyAssertionRequest extends AbstractSafeParcelable {
    /**
     * Parcel lookup needs a public static field with exactly this name.
     */
    public static final Parcelable.Creator<VerifyAssertionRequest> CREATOR = new zzv();
    @SerializedName("requestUri")
    private String requestUri;
    @SerializedName("idToken")
    private String pendingIdToken;
    @VersionCode
    private String idToken;
    @VersionCode
    private String accessToken;
    @VersionCode
    private String providerId;
    @VersionCode
    @Nullable
    private String email;
    @SerializedName("postBody")
    private String postBody;
    @SerializedName("oauthTokenSecret")
    private String oauthTokenSecret;
    @SerializedName("returnSecureToken")
    private boolean returnSecureToken;
    @VersionCode
    public final int mVersionCode;

    /**
     * Only the version and returnSecureToken get values here; every string, postBody included,
     * stays null.
     */
    public VerifyAssertionRequest() {
        this.mVersionCode = 2;
        this.returnSecureToken = true;
    }

    /**
     * Copies every field verbatim, without the token check or postBody building that the public
     * constructor performs.
     */
    VerifyAssertionRequest(int versionCode, String requestUri, String pendingIdToken, String idToken, String accessToken, String providerId, String email, String postBody, String oauthTokenSecret, boolean returnSecureToken) {
        this.mVersionCode = versionCode;
        this.requestUri = requestUri;
        this.pendingIdToken = pendingIdToken;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.providerId = providerId;
        this.email = email;
        this.postBody = postBody;
        this.oauthTokenSecret = oauthTokenSecret;
        this.returnSecureToken = returnSecureToken;
    }

    /**
     * Rejects an empty token and returns this, so the call can chain after construction.
     */
    public VerifyAssertionRequest setPendingIdToken(@NonNull String pendingIdToken) {
        this.pendingIdToken = Preconditions.checkNotEmpty(pendingIdToken);
        return this;
    }

    /**
     * At least one of idToken or accessToken must be non-empty, otherwise IllegalArgumentException
     * is thrown. providerId goes through Preconditions.checkNotEmpty only when that check passes.
     * Example: idToken "a", email "b@c", providerId "p" gives
     * "id_token=a&identifier=b@c&providerId=p".
     */
    public VerifyAssertionRequest(@Nullable String idToken, @Nullable String accessToken, String providerId, @Nullable String email, @Nullable String oauthTokenSecret) {
        this.mVersionCode = 2;
        // requestUri is fixed rather than taken from the caller.
        this.requestUri = "http://localhost";
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.oauthTokenSecret = oauthTokenSecret;
        this.returnSecureToken = true;
        // TextUtils.isEmpty treats null and the empty string alike, so a token of "" counts as
        // absent here and in every append test below.
        if (!TextUtils.isEmpty(this.idToken) || !TextUtils.isEmpty(this.accessToken)) {
            this.providerId = Preconditions.checkNotEmpty(providerId);
            // email is stored even when empty; it only changes postBody when non-empty.
            this.email = email;
            // Form-style body listing only the credentials that were supplied
            StringBuilder postBodyBuilder = new StringBuilder();
            // Each optional pair ends with & because providerId is always appended last, so the
            // body never ends with a stray separator.
            if (!TextUtils.isEmpty(this.idToken)) {
                postBodyBuilder.append("id_token").append("=").append(this.idToken).append("&");
            }

            if (!TextUtils.isEmpty(this.accessToken)) {
                postBodyBuilder.append("access_token").append("=").append(this.accessToken).append("&");
            }

            if (!TextUtils.isEmpty(this.email)) {
                postBodyBuilder.append("identifier").append("=").append(this.email).append("&");
            }

            if (!TextUtils.isEmpty(this.oauthTokenSecret)) {
                postBodyBuilder.append("oauth_token_secret").append("=").append(this.oauthTokenSecret).append("&");
            }

            // Example: accessToken "t", secret "s" and providerId "p", with no idToken or email,
            // gives access_token=t&oauth_token_secret=s&providerId=p.
            postBodyBuilder.append("providerId").append("=").append(this.providerId);
            this.postBody = postBodyBuilder.toString();
        } else {
            throw new IllegalArgumentException("Both idToken, and accessToken cannot be null");
        }
    }

    public String getRequestUri() {
        return this.requestUri;
    }

    public String getPendingIdToken() {
        // Null unless set through setPendingIdToken or the package constructor.
        return this.pendingIdToken;
    }

    public String getIdToken() {
        return this.idToken;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getProviderId() {
        return this.providerId;
    }

    public String getOauthTokenSecret() {
        return this.oauthTokenSecret;
    }

    /**
     * True after the no-argument and public constructors; only the package constructor can set it
     * otherwise.
     */
    public boolean isReturnSecureToken() {
        return this.returnSecureToken;
    }

    @Nullable
    public String getEmail() {
        return this.email;
    }

    /**
     * Computed once in the public constructor; null after the no-argument constructor, and
     * setPendingIdToken does not change it.
     */
    public String getPostBody() {
        return this.postBody;
    }

    /**
     * Field numbers and order are kept in zzv.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        zzv.zza(this, parcel, flags);
    }
}
