/*
 * Writes model objects into a Parcel, rewinds it to position 0, rebuilds them through CREATOR and
 * compares the fields. GetAccountInfoUser carries a nested ProviderUserInfoList, so the check also
 * covers the nested list. GetTokenResponse carries its issued-at value through the Parcel.
 */
package com.google.firebase.auth.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelParcelTest {
    @Test
    public void accountUserWithProvidersRoundTripsThroughParcel() {
        ProviderUserInfo google = new ProviderUserInfo(1, "fed-1", "Ann G", "https://p.test/a.png", "google.com");
        // The sixth argument is null and "hash" comes last; after the round trip they come back as
        // getPhotoUrl() null and getPassword() "hash".
        GetAccountInfoUser user = new GetAccountInfoUser(1, "local-1", "ann@x.test", true, "Ann", null,
                new ProviderUserInfoList(1, Arrays.asList(google)), "hash");

        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it must be rewound before CREATOR
        // reads from the start.
        parcel.setDataPosition(0);
        GetAccountInfoUser read = GetAccountInfoUser.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("local-1", read.getLocalId());
        assertEquals("ann@x.test", read.getEmail());
        assertTrue(read.isEmailVerified());
        assertEquals(null, read.getPhotoUrl());
        assertEquals("hash", read.getPassword());
        // The nested list comes back with its single entry, and each of that entry's fields is
        // checked.
        ProviderUserInfo info = read.getProviderUserInfo().get(0);
        assertEquals(1, read.getProviderUserInfo().size());
        assertEquals("fed-1", info.getFederatedId());
        assertEquals("Ann G", info.getDisplayName());
        assertEquals("https://p.test/a.png", info.getPhotoUrl());
        assertEquals("google.com", info.getProviderId());
    }

    @Test
    public void tokenResponseKeepsIssuedAtThroughParcel() {
        // The values are version 1, refresh token, access token, expiresIn 3600, token type
        // "Bearer" and issuedAt 1000.
        GetTokenResponse response = new GetTokenResponse(1, "refresh", "access", 3600L, "Bearer", 1000L);
        Parcel parcel = Parcel.obtain();
        response.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        GetTokenResponse read = GetTokenResponse.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("refresh", read.getRefreshToken());
        assertEquals(3600L, read.getExpiresIn());
        assertEquals(1000L, read.getIssuedAt());
        // isValid is expected to be false for a token issued at 1000 with a lifetime of 3600.
        assertEquals(false, read.isValid());
    }
}
