/*
 * Exposes the user fields of a verified ID token, and its claims as a map.
 */
package org.ixvoza.firebase.api.auth;

import java.util.Map;

/**
 * A verified ID token.
 */
public interface FirebaseToken
{
    String getUid();
    
    String getIssuer();
    
    String getName();
    
    String getPicture();
    
    String getEmail();
    
    boolean isEmailVerified();
    
    Map<String, Object> getClaims();
}
