// Stand-in for the admin SDK's FirebaseAuth (the SDK itself is not used): written from the calls
// in 026_provider. No server: accounts live in this object's memory, and each call runs as a task
// on the background pool of Tasks. A custom token made here is also accepted by verifyIdToken,
// standing in for the sign-in that would exchange it for an ID token; nothing is signed.
package com.google.firebase.auth;

import com.google.firebase.tasks.Task;
import com.google.firebase.tasks.Tasks;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseAuth {
  static final String ISSUER = "stubs-admin";
  private static final String ID_CHARS =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

  private final Map<String, UserRecord> users = new HashMap<>();
  private final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>();
  private final SecureRandom random = new SecureRandom();

  public FirebaseAuth() {}

  public Task<String> createCustomToken(String uid) {
    return createCustomToken(uid, null);
  }

  public Task<String> createCustomToken(String uid, Map<String, Object> developerClaims) {
    return Tasks.call(() -> {
      requireUid(uid);
      Map<String, Object> claims = new HashMap<>();
      if (developerClaims != null) {
        claims.putAll(developerClaims);
      }
      claims.put("sub", uid);
      String token = newId(40);
      tokens.put(token, claims);
      return token;
    });
  }

  public Task<FirebaseToken> verifyIdToken(String token) {
    return Tasks.call(() -> {
      Map<String, Object> issued = token == null ? null : tokens.get(token);
      if (issued == null) {
        throw new IllegalArgumentException("Token was not issued by this FirebaseAuth");
      }
      Map<String, Object> claims = new HashMap<>(issued);
      claims.put("iss", ISSUER);
      UserRecord user;
      synchronized (users) {
        user = users.get(claims.get("sub"));
      }
      if (user != null) {
        if (user.isDisabled()) {
          throw new IllegalStateException("User account is disabled: " + user.getUid());
        }
        claims.put("email_verified", user.isEmailVerified());
        putIfSet(claims, "email", user.getEmail());
        putIfSet(claims, "name", user.getDisplayName());
        putIfSet(claims, "picture", user.getPhotoUrl());
      }
      return new FirebaseToken(claims);
    });
  }

  public Task<UserRecord> getUser(String uid) {
    return Tasks.call(() -> {
      synchronized (users) {
        return existing(uid);
      }
    });
  }

  public Task<UserRecord> getUserByEmail(String email) {
    return Tasks.call(() -> {
      synchronized (users) {
        return users.values().stream()
            .filter(u -> u.getEmail() != null && u.getEmail().equalsIgnoreCase(email))
            .findFirst()
            .orElseThrow(() -> new NoSuchElementException("No user record found for email: " + email));
      }
    });
  }

  public Task<UserRecord> createUser(UserRecord.CreateRequest request) {
    Map<String, Object> fields = new HashMap<>(request.fields);
    return Tasks.call(() -> {
      synchronized (users) {
        String uid = (String) fields.remove("uid");
        if (uid == null) {
          do {
            uid = newId(28);
          } while (users.containsKey(uid));
        }
        requireUid(uid);
        if (users.containsKey(uid)) {
          throw new IllegalArgumentException("A user with this uid already exists: " + uid);
        }
        requireFreeEmail((String) fields.get("email"), uid);
        UserRecord user =
            new UserRecord(uid, fields, new UserMetadata(System.currentTimeMillis(), 0));
        users.put(uid, user);
        return user;
      }
    });
  }

  public Task<UserRecord> updateUser(UserRecord.UpdateRequest request) {
    Map<String, Object> changes = new HashMap<>(request.fields);
    return Tasks.call(() -> {
      synchronized (users) {
        UserRecord old = existing(request.uid);
        if (changes.containsKey("email")) {
          requireFreeEmail((String) changes.get("email"), request.uid);
        }
        UserRecord user =
            new UserRecord(request.uid, old.fieldsWith(changes), old.getUserMetadata());
        users.put(request.uid, user);
        return user;
      }
    });
  }

  public Task<Void> deleteUser(String uid) {
    return Tasks.<Void>call(() -> {
      synchronized (users) {
        existing(uid);
        users.remove(uid);
        return null;
      }
    });
  }

  private UserRecord existing(String uid) {
    UserRecord user = users.get(uid);
    if (user == null) {
      throw new NoSuchElementException("No user record found for uid: " + uid);
    }
    return user;
  }

  private void requireFreeEmail(String email, String uid) {
    for (UserRecord other : users.values()) {
      if (email != null && email.equalsIgnoreCase(other.getEmail())
          && !Objects.equals(other.getUid(), uid)) {
        throw new IllegalArgumentException("The email address is already in use: " + email);
      }
    }
  }

  private static void requireUid(String uid) {
    if (uid == null || uid.isEmpty() || uid.length() > 128) {
      throw new IllegalArgumentException("uid must be a non-empty string of at most 128 characters");
    }
  }

  private static void putIfSet(Map<String, Object> claims, String name, String value) {
    if (value != null) {
      claims.put(name, value);
    }
  }

  private String newId(int length) {
    StringBuilder id = new StringBuilder(length);
    for (int i = 0; i < length; i++) {
      id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
    }
    return id.toString();
  }
}
