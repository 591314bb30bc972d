/*
 * Token response read from JSON by snake_case keys and written to parcels through its creator. It
 * records the issue time in milliseconds, set at construction or taken from issued_at, and isValid
 * compares that time plus the lifetime against the clock. The public four-argument constructor
 * stamps the current time; the package-private one takes every field as given.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.VersionCode;
import com.google.gson.annotations.SerializedName;

public class GetTokenResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GetTokenResponse> CREATOR =
            new GetTokenResponseCreator();

    @VersionCode
    public final int mVersionCode;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("access_token")
    private String accessToken;

    /**
     * 这里是服务器响应数据中的剩余过期秒数，单位：s
     */
    @SerializedName("expires_in")
    private Long expiresIn;

    /**
     * token 类型
     */
    @SerializedName("token_type")
    private String tokenType;

    /**
     * 用于计算截止时间。
     */
    @SerializedName("issued_at")
    private Long issuedAt;

    public GetTokenResponse() {
        mVersionCode = 1;
        // Defaults the issue time to now; when the JSON has issued_at, Gson overwrites this after
        // construction.
        issuedAt = System.currentTimeMillis();
    }

    public GetTokenResponse(String refreshToken, String accessToken, Long expiresIn,
                            String tokenType) {
        this(1, refreshToken, accessToken, expiresIn, tokenType, System.currentTimeMillis());
    }

    GetTokenResponse(int versionCode, String refreshToken, String accessToken, Long expiresIn,
                     String tokenType, Long issuedAt) {
        this.mVersionCode = versionCode;
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.tokenType = tokenType;
        this.issuedAt = issuedAt;
    }

    /**
     * Returns true only while more than five minutes of lifetime remain. For example, issuedAt
     * 1,000,000 and expiresIn 3600 give a deadline of 4,600,000, so the clock must read below
     * 4,300,000.
     */
    public boolean isValid() {
        // expiresIn counts seconds while issuedAt counts milliseconds, hence the factor of 1000.
        long deadline = issuedAt + expiresIn * 1000L;
        // 5 分钟偏差校准
        return com.google.android.gms.common.util.zzi.zzuD().currentTimeMillis() + 5 * 60 * 1000L < deadline;
    }

    public void setRefreshToken(@NonNull String refreshToken) {
        // Null or empty input is rejected; the refresh token is the only field with a setter.
        this.refreshToken = Preconditions.checkNotEmpty(refreshToken);
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 返回过期秒数，未设置时为 0。
     */
    public long getExpiresIn() {
        return expiresIn == null ? 0 : expiresIn;
    }

    @Nullable
    public String getTokenType() {
        return tokenType;
    }

    /**
     * 签发时间
     */
    public long getIssuedAt() {
        return issuedAt;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        GetTokenResponseCreator.writeFields(this, out, flags);
    }
}
