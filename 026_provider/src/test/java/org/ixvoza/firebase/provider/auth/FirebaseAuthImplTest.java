package org.ixvoza.firebase.provider.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutionException;
import org.ixvoza.firebase.api.auth.FirebaseAuth;
import org.ixvoza.firebase.api.auth.FirebaseToken;
import org.ixvoza.firebase.api.auth.UserInfo;
import org.ixvoza.firebase.api.auth.UserRecord;
import org.ixvoza.firebase.api.tasks.Task;
import org.ixvoza.firebase.api.tasks.Tasks;
import org.ixvoza.firebase.provider.tasks.TaskService;
import org.junit.Test;

public class FirebaseAuthImplTest {
  private final Tasks tasks = new TaskService();
  private final FirebaseAuth auth = new FirebaseAuthImpl(new com.google.firebase.auth.FirebaseAuth());

  private Class<?> failureOf(Task<?> task) throws InterruptedException {
    try {
      tasks.await(task);
    } catch (ExecutionException e) {
      return e.getCause().getClass();
    }
    throw new AssertionError("task succeeded");
  }

  @Test
  public void userLifecycle() throws Exception {
    UserRecord ada = tasks.await(auth.createUser(auth.getCreateRequest()
        .setEmail("ada@example.org").setPassword("secret1").setDisplayName("Ada")));
    assertEquals("Ada", ada.getDisplayName());
    assertTrue(ada.getUserMetadata().getCreationTimestamp() > 0);
    UserInfo[] providers = ada.getProviderData();
    assertEquals(1, providers.length);
    assertEquals("password", providers[0].getProviderId());
    assertEquals("ada@example.org", providers[0].getEmail());

    tasks.await(auth.updateUser(ada.updateRequest().setDisplayName("Ada L.").setEmailVerified(true)));
    UserRecord read = tasks.await(auth.getUserByEmail("ada@example.org"));
    assertEquals(ada.getUid(), read.getUid());
    assertEquals("Ada L.", read.getDisplayName());
    assertTrue(read.isEmailVerified());

    assertEquals(IllegalArgumentException.class,
        failureOf(auth.createUser(auth.getCreateRequest().setEmail("ada@example.org"))));
    tasks.await(auth.deleteUser(ada.getUid()));
    assertEquals(NoSuchElementException.class, failureOf(auth.getUser(ada.getUid())));
  }

  @Test
  public void customTokenVerifies() throws Exception {
    tasks.await(auth.createUser(auth.getCreateRequest().setUid("u1").setEmail("b@example.org")));
    String token = tasks.await(auth.createCustomToken("u1", Map.of("role", "admin")));
    FirebaseToken verified = tasks.await(auth.verifyIdToken(token));
    assertEquals("u1", verified.getUid());
    assertEquals("b@example.org", verified.getEmail());
    assertFalse(verified.isEmailVerified());
    assertEquals("admin", verified.getClaims().get("role"));

    assertEquals(IllegalArgumentException.class, failureOf(auth.verifyIdToken("forged")));
    UserRecord u1 = tasks.await(auth.getUser("u1"));
    tasks.await(auth.updateUser(u1.updateRequest().setDisabled(true)));
    assertEquals(IllegalStateException.class, failureOf(auth.verifyIdToken(token)));
  }
}
