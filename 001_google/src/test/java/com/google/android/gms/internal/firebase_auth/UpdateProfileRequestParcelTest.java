/*
 * Writes a zzds built from a profile change with a null display name and the string "state" into a
 * Parcel, then reads it back through CREATOR. The int 42 written straight after it must be the
 * next value read, so reading has to consume exactly the bytes that writing produced.
 */
package com.google.android.gms.internal.firebase_auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.firebase.auth.UserProfileChangeRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateProfileRequestParcelTest {
    @Test
    public void nestedProfileChangeRoundTripsThroughParcel() {
        UserProfileChangeRequest change = new UserProfileChangeRequest.Builder().setDisplayName(null).build();
        Parcel parcel = Parcel.obtain();
        new zzds(change, "state").writeToParcel(parcel, 0);
        parcel.writeInt(42);
        parcel.setDataPosition(0);
        zzds read = zzds.CREATOR.createFromParcel(parcel);

        assertEquals("state", read.zzco());
        assertTrue(read.zzdl().zzNZ());
        assertEquals(42, parcel.readInt());
        parcel.recycle();
    }
}
