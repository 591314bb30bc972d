/*
 * Hears each change to a query's children; previousChildName is the key of the sibling before the
 * child in the query's order.
 */
package org.ixvoza.firebase.api.database;

public interface ChildEventListener
{
    void onChildAdded(DataSnapshot snapshot, String previousChildName);
    
    void onChildChanged(DataSnapshot snapshot, String previousChildName);
    
    void onChildRemoved(DataSnapshot snapshot);
    
    void onChildMoved(DataSnapshot snapshot, String previousChildName);
    
    void onCancelled(DatabaseError error);
}
