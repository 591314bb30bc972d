/*
 * FirebaseAuth returns these for accounts, with their provider identities and metadata. Changes go
 * through an UpdateRequest obtained from the record; new accounts go through a CreateRequest from
 * FirebaseAuth.getCreateRequest.
 */
package org.ixvoza.firebase.api.auth;

/**
 * A user account.
 */
public interface UserRecord
{
    String getUid();
    
    String getProviderId();
    
    String getEmail();
    
    boolean isEmailVerified();
    
    String getDisplayName();
    
    String getPhotoUrl();
    
    boolean isDisabled();
    
    UserInfo[] getProviderData();
    
    UserMetadata getUserMetadata();
    
    /**
     * A request that changes this account when passed to {@link FirebaseAuth#updateUser}.
     */
    UpdateRequest updateRequest();
    
    /**
     * Fluent builder; each setter returns this request.
     */
    interface UpdateRequest
    {
        UpdateRequest setEmail(String email);
        
        UpdateRequest setEmailVerified(boolean emailVerified);
        
        UpdateRequest setDisplayName(String displayName);
        
        UpdateRequest setPhotoUrl(String photoUrl);
        
        UpdateRequest setDisabled(boolean disabled);
        
        /**
         * A password can be set but not read back: UserRecord has no getter for it.
         */
        UpdateRequest setPassword(String password);
    }
    
    /**
     * Fluent builder; each setter returns this request.
     */
    interface CreateRequest
    {
        /**
         * Only creation takes a uid; UpdateRequest has no uid setter, since it comes from the
         * record it changes.
         */
        CreateRequest setUid(String uid);
        
        CreateRequest setEmail(String email);
        
        CreateRequest setEmailVerified(boolean emailVerified);
        
        CreateRequest setDisplayName(String displayName);
        
        CreateRequest setPhotoUrl(String photoUrl);
        
        CreateRequest setDisabled(boolean disabled);
        
        CreateRequest setPassword(String password);
    }
}
