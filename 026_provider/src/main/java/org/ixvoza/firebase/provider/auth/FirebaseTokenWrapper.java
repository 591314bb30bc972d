/*
 * Presents a verified native ID token through the project's FirebaseToken interface. Each getter
 * reads the matching value from the native object returned by getWrapped(), with no conversion.
 */
package org.ixvoza.firebase.provider.auth;

import org.ixvoza.firebase.api.auth.FirebaseToken;

import java.util.Map;

import org.ixvoza.firebase.provider.WrapperBase;

public class FirebaseTokenWrapper extends WrapperBase<com.google.firebase.auth.FirebaseToken> implements FirebaseToken
{
    
    
    public FirebaseTokenWrapper(final com.google.firebase.auth.FirebaseToken wrapped)
    {
        super(wrapped);
    }
    
    @Override
    public String getUid()
    {
        return getWrapped().getUid();
    }
    
    @Override
    public String getIssuer()
    {
        return getWrapped().getIssuer();
    }
    
    @Override
    public String getName()
    {
        return getWrapped().getName();
    }
    
    @Override
    public String getPicture()
    {
        return getWrapped().getPicture();
    }
    
    @Override
    public String getEmail()
    {
        return getWrapped().getEmail();
    }
    
    @Override
    public boolean isEmailVerified()
    {
        return getWrapped().isEmailVerified();
    }
    
    @Override
    public Map<String, Object> getClaims()
    {
        // The claims map is handed back directly from the native token, and no copy is made here.
        return getWrapped().getClaims();
    }
}
