// Stand-in for the admin SDK's FirebaseToken (the SDK itself is not used): written from the calls
// in 026_provider. A verified token's claims; the getters read the standard claims.
package com.google.firebase.auth;

import java.util.Collections;
import java.util.Map;

public class FirebaseToken {
  private final Map<String, Object> claims;

  FirebaseToken(Map<String, Object> claims) {
    this.claims = Collections.unmodifiableMap(claims);
  }

  public String getUid() {
    return (String) claims.get("sub");
  }

  public String getIssuer() {
    return (String) claims.get("iss");
  }

  public String getName() {
    return (String) claims.get("name");
  }

  public String getPicture() {
    return (String) claims.get("picture");
  }

  public String getEmail() {
    return (String) claims.get("email");
  }

  public boolean isEmailVerified() {
    return Boolean.TRUE.equals(claims.get("email_verified"));
  }

  public Map<String, Object> getClaims() {
    return claims;
  }
}
