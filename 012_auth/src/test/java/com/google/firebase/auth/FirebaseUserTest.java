/*
 * Runs FirebaseUser's own getToken and updateEmail under Robolectric against a minimal subclass.
 * Its overrides return fixed values, and its zzNW returns the app given to the constructor.
 */
package com.google.firebase.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseUserTest {
    /** A signed-in user of one app, as the SDK's own user class would hold it. */
    static class User extends FirebaseUser {
        final FirebaseApp app;
        User(FirebaseApp app) { this.app = app; }
        @Override public String getUid() { return "uid-1"; }
        @Override public String getProviderId() { return "firebase"; }
        @Override public boolean isAnonymous() { return false; }
        @Override public List<String> getProviders() { return null; }
        @Override public List<? extends UserInfo> getProviderData() { return Collections.emptyList(); }
        @Override public FirebaseApp zzNW() { return app; }
        /**
         * These overrides change nothing and return the same user.
         */
        @Override public FirebaseUser zzN(List<? extends UserInfo> providerData) { return this; }
        @Override public FirebaseUser zzaG(boolean isAnonymous) { return this; }
        @Override public String getDisplayName() { return null; }
        @Override public Uri getPhotoUrl() { return null; }
        @Override public String getEmail() { return null; }
        @Override public String zzNX() { return "refresh"; }
        /**
         * Ignores the token it is given, so zzNX keeps returning the same text.
         */
        @Override public void zzhB(String refreshToken) { }
    }

    @Test
    public void getTokenReachesTheAppsSignInService() {
        Task<GetTokenResult> token = new User(new FirebaseApp()).getToken(false);
        // getResult is called without waiting, so the task must already be complete when getToken
        // returns; an incomplete task would make getResult throw.
        assertFalse(token.getResult().getToken().isEmpty());
    }

    @Test
    public void emptyEmailIsRefusedBeforeTheService() {
        try {
            // The empty email must throw right away; reaching fail means no exception was thrown.
            new User(new FirebaseApp()).updateEmail("");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
