/*
 * Adapts a native Firebase Admin auth client to the project's FirebaseAuth interface. Each call
 * forwards its arguments to the native client and wraps the returned native task in a TaskWrapper.
 * Calls that yield records or tokens then chain continueWith to turn the native result into a
 * UserRecordWrapper or FirebaseTokenWrapper. Create and update calls unwrap their request objects
 * by cast, so those requests must be built by this layer.
 */
package org.ixvoza.firebase.provider.auth;

import java.util.Map;

import org.ixvoza.firebase.api.auth.FirebaseAuth;
import org.ixvoza.firebase.api.auth.FirebaseToken;
import org.ixvoza.firebase.api.auth.UserRecord;
import org.ixvoza.firebase.api.tasks.Task;
import org.ixvoza.firebase.provider.tasks.TaskWrapper;

/**
 * {@link FirebaseAuth} implementation backed by {@link com.google.firebase.auth.FirebaseAuth}.
 */
public class FirebaseAuthImpl implements FirebaseAuth
{
    
    
    /**
     * The one native client that every method delegates to. It is stored without a null check, so
     * a null surfaces only as a NullPointerException on the first call.
     */
    private final com.google.firebase.auth.FirebaseAuth _app;
    
    
    public FirebaseAuthImpl(final com.google.firebase.auth.FirebaseAuth app)
    {
        _app = app;
    }
    
    @Override
    public Task<String> createCustomToken(final String uid)
    {
        return new TaskWrapper<>(_app.createCustomToken(uid));
    }
    
    @Override
    public Task<String> createCustomToken(final String uid, final Map<String, Object> developerClaims)
    {
        return new TaskWrapper<>(_app.createCustomToken(uid, developerClaims));
    }
    
    @Override
    public Task<FirebaseToken> verifyIdToken(final String token)
    {
        // The lambda maps the native token from t.getResult() into a FirebaseTokenWrapper, so
        // callers never see the native type.
        return new TaskWrapper<>(_app.verifyIdToken(token)).continueWith(t ->
        {
            return new FirebaseTokenWrapper(t.getResult());
        });
    }
    
    @Override
    public Task<UserRecord> getUser(final String uid)
    {
        return new TaskWrapper<>(_app.getUser(uid)).continueWith(t ->
        {
            return new UserRecordWrapper(t.getResult());
        });
    }
    
    @Override
    public Task<UserRecord> getUserByEmail(final String email)
    {
        return new TaskWrapper<>(_app.getUserByEmail(email)).continueWith(t ->
        {
            return new UserRecordWrapper(t.getResult());
        });
    }
    
    @Override
    public Task<UserRecord> createUser(final org.ixvoza.firebase.api.auth.UserRecord.CreateRequest request)
    {
        // The cast throws ClassCastException for any CreateRequest not made by getCreateRequest,
        // because only CreateRequestWrapper exposes the native request.
        return new TaskWrapper<>(_app.createUser(((UserRecordWrapper.CreateRequestWrapper)request).getWrapped()))
            .continueWith(t ->
            {
                return new UserRecordWrapper(t.getResult());
            });
    }
    
    @Override
    public Task<UserRecord> updateUser(final org.ixvoza.firebase.api.auth.UserRecord.UpdateRequest request)
    {
        // The same cast rule as createUser applies: the request must come from
        // UserRecordWrapper.updateRequest, or this throws ClassCastException.
        return new TaskWrapper<>(_app.updateUser(((UserRecordWrapper.UpdateRequestWrapper)request).getWrapped()))
            .continueWith(t ->
            {
                return new UserRecordWrapper(t.getResult());
            });
    }
    
    @Override
    public Task<Void> deleteUser(final String uid)
    {
        return new TaskWrapper<>(_app.deleteUser(uid));
    }
    
    @Override
    public org.ixvoza.firebase.api.auth.UserRecord.CreateRequest getCreateRequest()
    {
        // Each call hands out a fresh native request, so separate builders never share state.
        return new UserRecordWrapper.CreateRequestWrapper(new com.google.firebase.auth.UserRecord.CreateRequest());
    }
}
