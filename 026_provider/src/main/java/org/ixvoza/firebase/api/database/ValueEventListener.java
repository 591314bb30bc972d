/*
 * Hears the whole data at a location on each change, or its cancellation.
 */
package org.ixvoza.firebase.api.database;

public interface ValueEventListener
{
    void onDataChange(DataSnapshot snapshot);
    
    void onCancelled(DatabaseError error);
}
