/*
 * Exposes one native provider entry of a user record through the UserInfo interface.
 * UserRecordWrapper.getProviderData builds one of these per entry, and each getter passes the
 * native value through unchanged.
 */
package org.ixvoza.firebase.provider.auth;

import org.ixvoza.firebase.api.auth.UserInfo;

import org.ixvoza.firebase.provider.WrapperBase;

public class UserInfoWrapper extends WrapperBase<com.google.firebase.auth.UserInfo> implements UserInfo
{
    
    
    public UserInfoWrapper(final com.google.firebase.auth.UserInfo wrapped)
    {
        super(wrapped);
    }
    
    @Override
    public String getUid()
    {
        return getWrapped().getUid();
    }
    
    @Override
    public String getDisplayName()
    {
        return getWrapped().getDisplayName();
    }
    
    @Override
    public String getEmail()
    {
        return getWrapped().getEmail();
    }
    
    @Override
    public String getPhotoUrl()
    {
        return getWrapped().getPhotoUrl();
    }
    
    @Override
    public String getProviderId()
    {
        return getWrapped().getProviderId();
    }
}
