/*
 * Wraps an SDK FirebaseAuth in FirebaseAuthImpl and awaits each call through TaskService. It
 * checks that requests built through the interface reach the SDK and that records and tokens come
 * back with their values.
 */
package org.ixvoza.firebase.provider.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import org.ixvoza.firebase.api.auth.FirebaseAuth;
import org.ixvoza.firebase.api.auth.FirebaseToken;
import org.ixvoza.firebase.api.auth.UserRecord;
import org.ixvoza.firebase.api.tasks.Tasks;
import org.ixvoza.firebase.provider.tasks.TaskService;
import org.junit.Test;

public class FirebaseAuthImplTest {
  private final Tasks tasks = new TaskService();
  /**
   * The SDK class is fully qualified because the simple name FirebaseAuth is the imported
   * interface.
   */
  private final FirebaseAuth auth = new FirebaseAuthImpl(new com.google.firebase.auth.FirebaseAuth());

  @Test
  public void requestsReachTheSdkAndRecordsComeBack() throws Exception {
    UserRecord ada = tasks.await(auth.createUser(auth.getCreateRequest().setUid("u1").setEmail("ada@example.org")));
    assertEquals("u1", ada.getUid());
    // The update request comes from the created record, so it changes u1; the email set at
    // creation is expected to stay.
    UserRecord updated = tasks.await(auth.updateUser(ada.updateRequest().setDisplayName("Ada").setEmailVerified(true)));
    assertEquals("ada@example.org", updated.getEmail());
    assertEquals("Ada", updated.getDisplayName());
    assertTrue(updated.isEmailVerified());
  }

  @Test
  public void verifiedTokenCarriesTheClaims() throws Exception {
    // The custom token goes straight to verifyIdToken, which should recover the uid and the role
    // claim.
    String token = tasks.await(auth.createCustomToken("u1", Map.of("role", "admin")));
    FirebaseToken verified = tasks.await(auth.verifyIdToken(token));
    assertEquals("u1", verified.getUid());
    assertEquals("admin", verified.getClaims().get("role"));
  }
}
