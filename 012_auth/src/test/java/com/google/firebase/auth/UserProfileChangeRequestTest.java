/*
 * Checks that a UserProfileChangeRequest written to a Parcel and read back through CREATOR keeps
 * its version code, its display name and a null photo uri.
 */
package com.google.firebase.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserProfileChangeRequestTest {
    @Test
    public void roundTripsThroughParcel() {
        UserProfileChangeRequest request = new UserProfileChangeRequest.Builder()
                .setDisplayName("Ann")
                .setPhotoUri(null)
                .build();
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        // Rewinds to the start; without this, reading would begin where writing stopped and find
        // no data.
        parcel.setDataPosition(0);
        UserProfileChangeRequest read = UserProfileChangeRequest.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after createFromParcel has read from it.
        parcel.recycle();

        assertEquals(1, read.mVersionCode);
        assertEquals("Ann", read.getDisplayName());
        assertFalse(read.zzNZ());
        assertTrue(read.zzOa());
        assertNull(read.getPhotoUri());
    }
}
