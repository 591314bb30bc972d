/*
 * Serializes request models with the Gson returned by AuthGsonFactory.createGson, going through
 * the adapter for the declared class, and checks the JSON text. The zzq model is then read back
 * with the same adapter. For VerifyAssertionRequest, the test checks that the JSON carries a
 * single postBody string instead of the credential fields, and that the constructor rejects input
 * with no usable credential.
 */
package com.google.firebase.auth.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.gms.internal.AuthGsonFactory;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthGsonFactoryTest {
    /**
     * Writes through the adapter for the given class into a string, instead of using the value's
     * runtime class.
     */
    private static <T> String toJson(Gson gson, Class<T> type, T value) throws Exception {
        StringWriter out = new StringWriter();
        gson.getAdapter(type).write(new JsonWriter(out), value);
        return out.toString();
    }

    @Test
    public void setAccountInfoRequestToJsonAndBack() throws Exception {
        Gson gson = AuthGsonFactory.createGson();
        // Each call returns the zzq, so the calls can be chained.
        zzq request = new zzq().zzhN("id-tok").zzhO(null).zzhQ("Ann").zzhS("google.com");

        String json = toJson(gson, zzq.class, request);
        // The JSON must list EMAIL under deleteAttribute and google.com under deleteProvider.
        assertTrue(json, json.contains("\"deleteAttribute\":[\"EMAIL\"]"));
        assertTrue(json, json.contains("\"deleteProvider\":[\"google.com\"]"));
        assertTrue(json, json.contains("\"idToken\":\"id-tok\""));

        zzq read = gson.getAdapter(zzq.class).read(new JsonReader(new StringReader(json)));
        // After the JSON round trip, zzhM answers true for EMAIL and false for DISPLAY_NAME.
        assertTrue(read.zzhM("EMAIL"));
        assertFalse(read.zzhM("DISPLAY_NAME"));
        assertEquals("Ann", read.getDisplayName());
        assertEquals(Collections.singleton("google.com"), read.zzOF());
    }

    @Test
    public void assertionRequestSendsItsPostBodyNotItsCredentialFields() throws Exception {
        VerifyAssertionRequest request = new VerifyAssertionRequest("a", null, "p", "b@c", null);
        String json = toJson(AuthGsonFactory.createGson(), VerifyAssertionRequest.class, request);
        // The postBody joins the values with & in this order: id_token=a, identifier=b@c and
        // providerId=p, with the @ left unescaped.
        assertTrue(json, json.contains("\"postBody\":\"id_token=a&identifier=b@c&providerId=p\""));
        // The postBody contains "providerId=", not "providerId\":", so this check only fails if
        // providerId appears as a JSON key of its own.
        assertFalse(json, json.contains("mVersionCode") || json.contains("providerId\":"));
        try {
            // A null first argument together with an empty second one is rejected with
            // IllegalArgumentException.
            new VerifyAssertionRequest(null, "", "p", null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
