// Stand-in for the admin SDK's FirebaseAuth (the SDK itself is not used), written from the calls
// in 026_provider. A plain stand-in: there is no sign-in service and no account is stored. Every
// call completes at once. createUser and updateUser answer a record holding the request's values
// (a new user gets a random uid unless the request names one); getUser and getUserByEmail answer
// a record holding the uid or email asked for. A custom token is a random string, and
// verifyIdToken hands back the uid and claims that string was made with. Nothing is checked.
package com.google.firebase.auth;

import com.google.firebase.tasks.Task;
import com.google.firebase.tasks.Tasks;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
  private final Map<String, FirebaseToken> tokens = Collections.synchronizedMap(new HashMap<>());

  public FirebaseAuth() {}

  public Task<String> createCustomToken(String uid) {
    return createCustomToken(uid, null);
  }

  public Task<String> createCustomToken(String uid, Map<String, Object> developerClaims) {
    String token = UUID.randomUUID().toString();
    tokens.put(token, new FirebaseToken(uid, developerClaims == null ? Map.of() : developerClaims));
    return Tasks.forResult(token);
  }

  /** The uid and claims the token was made with; a string made elsewhere has neither. */
  public Task<FirebaseToken> verifyIdToken(String token) {
    return Tasks.forResult(tokens.getOrDefault(token, new FirebaseToken(null, Map.of())));
  }

  public Task<UserRecord> getUser(String uid) {
    return Tasks.forResult(new UserRecord(uid, new HashMap<>()));
  }

  public Task<UserRecord> getUserByEmail(String email) {
    Map<String, Object> values = new HashMap<>();
    values.put("email", email);
    return Tasks.forResult(new UserRecord(UUID.randomUUID().toString(), values));
  }

  public Task<UserRecord> createUser(UserRecord.CreateRequest request) {
    Map<String, Object> values = new HashMap<>(request.values);
    Object uid = values.remove("uid");
    return Tasks.forResult(new UserRecord(uid == null ? UUID.randomUUID().toString() : (String) uid, values));
  }

  public Task<UserRecord> updateUser(UserRecord.UpdateRequest request) {
    return Tasks.forResult(new UserRecord(request.uid, new HashMap<>(request.values)));
  }

  public Task<Void> deleteUser(String uid) {
    return Tasks.forResult(null);
  }
}
