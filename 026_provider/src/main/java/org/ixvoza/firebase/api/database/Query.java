/*
 * Listeners attach to a query to receive snapshots. Orders, bounds and limits each give a further
 * query, and getRef returns the location underneath.
 */
package org.ixvoza.firebase.api.database;

/**
 * Reads the data at a location, ordered, bounded and limited. Each constraint returns a new query.
 */
public interface Query
{
    /**
     * Returns the listener given, the object to pass to {@link #removeEventListener(ValueEventListener)}.
     */
    ValueEventListener addValueEventListener(ValueEventListener listener);
    
    ChildEventListener addChildEventListener(ChildEventListener listener);
    
    void addListenerForSingleValueEvent(ValueEventListener listener);
    
    void removeEventListener(ValueEventListener listener);
    
    void removeEventListener(ChildEventListener listener);
    
    void keepSynced(boolean keepSynced);
    
    /**
     * Bounds compare against the order chosen by an orderBy method; when ordered by value,
     * startAt(2) drops a child whose value is 1 and keeps those worth 3 and 5.
     */
    Query startAt(String value);
    
    Query startAt(double value);
    
    Query startAt(boolean value);
    
    Query startAt(String value, String key);
    
    Query startAt(double value, String key);
    
    Query startAt(boolean value, String key);
    
    Query endAt(String value);
    
    Query endAt(double value);
    
    Query endAt(boolean value);
    
    Query endAt(String value, String key);
    
    Query endAt(double value, String key);
    
    Query endAt(boolean value, String key);
    
    Query equalTo(String value);
    
    Query equalTo(double value);
    
    Query equalTo(boolean value);
    
    Query equalTo(String value, String key);
    
    Query equalTo(double value, String key);
    
    Query equalTo(boolean value, String key);
    
    /**
     * limitToFirst keeps the first limit children in that order and limitToLast keeps the last; a
     * limit above the number of children keeps them all.
     */
    Query limitToFirst(int limit);
    
    Query limitToLast(int limit);
    
    Query orderByChild(String path);
    
    Query orderByPriority();
    
    Query orderByKey();
    
    Query orderByValue();
    
    DatabaseReference getRef();
}
