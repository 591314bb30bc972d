/*
 * Hands out references to locations, from the root, a path or a URL, and controls the connection
 * and local persistence for this database.
 */
package org.ixvoza.firebase.api.database;

/**
 * Entry point to a realtime database.
 */
public interface FirebaseDatabase
{
    DatabaseReference getReference();
    
    DatabaseReference getReference(String path);
    
    DatabaseReference getReferenceFromUrl(String url);
    
    void purgeOutstandingWrites();
    
    void goOnline();
    
    void goOffline();
    
    void setPersistenceEnabled(boolean isEnabled);
    
    void setPersistenceCacheSizeBytes(long cacheSizeInBytes);
}
