/*
 * Checks how zzhC turns an error string into a Status code and message.
 */
package com.google.firebase.auth;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetTokenResultTest {
    private static void assertStatus(int code, String message, Status status) {
        assertEquals(code, status.getStatusCode());
        assertEquals(message, status.getStatusMessage());
    }

    @Test
    public void emptyErrorMapsToInternalError() {
        // Null and empty input both give code 17499 with no message.
        assertStatus(17499, null, GetTokenResult.zzhC(null));
        assertStatus(17499, null, GetTokenResult.zzhC(""));
    }

    @Test
    public void expiredTokenAndMissingUserMapToTheSameStatus() {
        assertStatus(17021, null, GetTokenResult.zzhC("TOKEN_EXPIRED"));
        assertStatus(17021, null, GetTokenResult.zzhC("USER_NOT_FOUND"));
    }

    @Test
    public void tooManyAttemptsKeepsTheTextAfterTheFirstColon() {
        // The message is the part between the first and second colon, so
        // TOO_MANY_ATTEMPTS_TRY_LATER:wait:long gives wait; with no colon, the whole string is the
        // message.
        assertStatus(17010, "wait", GetTokenResult.zzhC("TOO_MANY_ATTEMPTS_TRY_LATER:wait:long"));
        assertStatus(17010, "TOO_MANY_ATTEMPTS_TRY_LATER", GetTokenResult.zzhC("TOO_MANY_ATTEMPTS_TRY_LATER"));
    }

    @Test
    public void otherErrorKeepsItsWholeText() {
        // Here the colon does not split the text, so the splitting applies only to the
        // too-many-attempts error.
        Status status = GetTokenResult.zzhC("WEAK_PASSWORD : too short");
        assertStatus(17499, "WEAK_PASSWORD : too short", status);
    }
}
