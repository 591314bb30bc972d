/*
 * Adapts a native user record, and the native create and update request builders, to the project's
 * UserRecord interfaces. Getters read straight from the wrapped record, while nested results such
 * as provider data and metadata are wrapped again on each call. The two request wrappers forward
 * every setter to the native builder and return themselves for chaining. FirebaseAuthImpl later
 * casts them back to reach the native request, so callers must get them from updateRequest or
 * FirebaseAuthImpl.getCreateRequest rather than implement the interfaces themselves.
 */
package org.ixvoza.firebase.provider.auth;

import com.google.common.collect.ImmutableList;
import org.ixvoza.firebase.api.auth.UserRecord;

import java.util.stream.Collectors;

import org.ixvoza.firebase.api.auth.UserInfo;
import org.ixvoza.firebase.api.auth.UserMetadata;
import org.ixvoza.firebase.provider.WrapperBase;

public class UserRecordWrapper extends WrapperBase<com.google.firebase.auth.UserRecord> implements UserRecord
{
    
    
    public UserRecordWrapper(final com.google.firebase.auth.UserRecord wrapped)
    {
        super(wrapped);
    }
    
    @Override
    public String getUid()
    {
        return getWrapped().getUid();
    }
    
    @Override
    public String getProviderId()
    {
        return getWrapped().getProviderId();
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
    public String getDisplayName()
    {
        return getWrapped().getDisplayName();
    }
    
    @Override
    public String getPhotoUrl()
    {
        return getWrapped().getPhotoUrl();
    }
    
    @Override
    public boolean isDisabled()
    {
        return getWrapped().isDisabled();
    }
    
    @Override
    public UserInfo[] getProviderData()
    {
        // Copies the native entries into an ImmutableList, which rejects null elements with
        // NullPointerException. It then wraps each entry in a UserInfoWrapper and builds a new
        // array per call; two provider entries give an array of length 2. The array's runtime type
        // is UserInfoWrapper[], so storing another UserInfo implementation into it throws
        // ArrayStoreException.
        return ImmutableList.copyOf(getWrapped().getProviderData()).stream()
            .map(i -> new UserInfoWrapper(i)).collect(Collectors.toList()).toArray(new UserInfoWrapper[0]);
    }
    
    @Override
    public UserMetadata getUserMetadata()
    {
        // A new wrapper is made on every call, so two calls return distinct objects over the same
        // native metadata.
        return new UserMetadataWrapper(getWrapped().getUserMetadata());
    }
    
    @Override
    public UpdateRequest updateRequest()
    {
        // Seeds the update from this record through the native updateRequest.
        // FirebaseAuthImpl.updateUser later casts this wrapper back and unwraps it.
        return new UpdateRequestWrapper(getWrapped().updateRequest());
    }
    
    /**
     * The setters change the wrapped native request in place and return this. Reusing one wrapper
     * for a second update carries over every value already set.
     */
    public static class UpdateRequestWrapper extends WrapperBase<com.google.firebase.auth.UserRecord.UpdateRequest>
        implements
            UpdateRequest
    {
        
        
        public UpdateRequestWrapper(final com.google.firebase.auth.UserRecord.UpdateRequest wrapped)
        {
            super(wrapped);
        }
        
        @Override
        public UpdateRequest setEmail(final String email)
        {
            getWrapped().setEmail(email);
            return this;
        }
        
        @Override
        public UpdateRequest setEmailVerified(final boolean emailVerified)
        {
            getWrapped().setEmailVerified(emailVerified);
            return this;
        }
        
        @Override
        public UpdateRequest setDisplayName(final String displayName)
        {
            getWrapped().setDisplayName(displayName);
            return this;
        }
        
        @Override
        public UpdateRequest setPhotoUrl(final String photoUrl)
        {
            getWrapped().setPhotoUrl(photoUrl);
            return this;
        }
        
        @Override
        public UpdateRequest setDisabled(final boolean disabled)
        {
            getWrapped().setDisabled(disabled);
            return this;
        }
        
        @Override
        public UpdateRequest setPassword(final String password)
        {
            getWrapped().setPassword(password);
            return this;
        }
    }
    
    /**
     * Mirrors UpdateRequestWrapper for new users and adds setUid. State builds up in the wrapped
     * native request until FirebaseAuthImpl.createUser unwraps and submits it.
     */
    public static class CreateRequestWrapper extends WrapperBase<com.google.firebase.auth.UserRecord.CreateRequest>
        implements
            CreateRequest
    {
        
        
        public CreateRequestWrapper(final com.google.firebase.auth.UserRecord.CreateRequest wrapped)
        {
            super(wrapped);
        }
        
        @Override
        public CreateRequest setUid(final String uid)
        {
            getWrapped().setUid(uid);
            return this;
        }
        
        @Override
        public CreateRequest setEmail(final String email)
        {
            getWrapped().setEmail(email);
            return this;
        }
        
        @Override
        public CreateRequest setEmailVerified(final boolean emailVerified)
        {
            getWrapped().setEmailVerified(emailVerified);
            return this;
        }
        
        @Override
        public CreateRequest setDisplayName(final String displayName)
        {
            getWrapped().setDisplayName(displayName);
            return this;
        }
        
        @Override
        public CreateRequest setPhotoUrl(final String photoUrl)
        {
            getWrapped().setPhotoUrl(photoUrl);
            return this;
        }
        
        @Override
        public CreateRequest setDisabled(final boolean disabled)
        {
            getWrapped().setDisabled(disabled);
            return this;
        }
        
        @Override
        public CreateRequest setPassword(final String password)
        {
            getWrapped().setPassword(password);
            return this;
        }
    }
}
