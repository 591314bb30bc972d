package org.ixvoza.firebase.api.auth;

import java.util.Map;

import org.ixvoza.firebase.api.tasks.Task;

/**
 * Server-side account management and token handling. Each call completes its task later.
 */
public interface FirebaseAuth
{
    Task<String> createCustomToken(String uid);
    
    Task<String> createCustomToken(String uid, Map<String, Object> developerClaims);
    
    Task<FirebaseToken> verifyIdToken(String token);
    
    Task<UserRecord> getUser(String uid);
    
    Task<UserRecord> getUserByEmail(String email);
    
    /**
     * The request must come from {@link #getCreateRequest()}.
     */
    Task<UserRecord> createUser(UserRecord.CreateRequest request);
    
    /**
     * The request must come from {@link UserRecord#updateRequest()}.
     */
    Task<UserRecord> updateUser(UserRecord.UpdateRequest request);
    
    Task<Void> deleteUser(String uid);
    
    /**
     * A new, empty request for {@link #createUser}.
     */
    UserRecord.CreateRequest getCreateRequest();
}
