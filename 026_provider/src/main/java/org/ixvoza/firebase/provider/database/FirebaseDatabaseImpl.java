/*
 * Adapts a native Realtime Database instance to the project's FirebaseDatabase interface.
 * Reference lookups wrap each native reference in a new DatabaseReferenceWrapper. Connection and
 * persistence calls forward directly, so online state, queued writes and cache settings live in
 * the native instance that backs every reference handed out.
 */
package org.ixvoza.firebase.provider.database;

import org.ixvoza.firebase.api.database.DatabaseReference;
import org.ixvoza.firebase.api.database.FirebaseDatabase;

public class FirebaseDatabaseImpl implements FirebaseDatabase
{
    
    
    /**
     * The sole native handle. It is never null-checked, so a null fails only when a method is
     * first called.
     */
    private final com.google.firebase.database.FirebaseDatabase _app;
    
    public FirebaseDatabaseImpl(com.google.firebase.database.FirebaseDatabase app)
    {
        _app = app;
    }
    
    @Override
    public DatabaseReference getReference()
    {
        return new DatabaseReferenceWrapper(_app.getReference());
    }
    
    @Override
    public DatabaseReference getReference(final String path)
    {
        return new DatabaseReferenceWrapper(_app.getReference(path));
    }
    
    @Override
    public DatabaseReference getReferenceFromUrl(String url)
    {
        return new DatabaseReferenceWrapper(_app.getReferenceFromUrl(url));
    }
    
    @Override
    public void purgeOutstandingWrites()
    {
        _app.purgeOutstandingWrites();
    }
    
    @Override
    public void goOnline()
    {
        _app.goOnline();
    }
    
    @Override
    public void goOffline()
    {
        _app.goOffline();
    }
    
    @Override
    public void setPersistenceEnabled(final boolean isEnabled)
    {
        _app.setPersistenceEnabled(isEnabled);
    }
    
    @Override
    public void setPersistenceCacheSizeBytes(final long cacheSizeInBytes)
    {
        _app.setPersistenceCacheSizeBytes(cacheSizeInBytes);
    }
}
