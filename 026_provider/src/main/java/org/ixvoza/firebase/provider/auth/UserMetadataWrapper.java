/*
 * Exposes a native user's creation and last sign-in timestamps through the UserMetadata interface.
 * Both longs pass through untouched, so their unit is whatever the native object reports.
 */
package org.ixvoza.firebase.provider.auth;

import org.ixvoza.firebase.api.auth.UserMetadata;

import org.ixvoza.firebase.provider.WrapperBase;

public class UserMetadataWrapper extends WrapperBase<com.google.firebase.auth.UserMetadata> implements UserMetadata
{
    
    
    public UserMetadataWrapper(final com.google.firebase.auth.UserMetadata wrapped)
    {
        super(wrapped);
    }
    
    @Override
    public long getCreationTimestamp()
    {
        return getWrapped().getCreationTimestamp();
    }
    
    @Override
    public long getLastSignInTimestamp()
    {
        return getWrapped().getLastSignInTimestamp();
    }
}
