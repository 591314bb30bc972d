package org.ixvoza.firebase.api.auth;

/**
 * A user's identity at one provider.
 */
public interface UserInfo
{
    String getUid();
    
    String getDisplayName();
    
    String getEmail();
    
    String getPhotoUrl();
    
    String getProviderId();
}
