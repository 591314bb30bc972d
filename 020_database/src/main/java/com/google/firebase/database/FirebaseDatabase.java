/*
 * Gives database entry points that have no effect: reference getters return null and the other
 * methods do nothing.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    /**
     * Each call returns a new object, not a shared instance.
     */
    public static FirebaseDatabase getInstance() { return new FirebaseDatabase(); }
    public DatabaseReference getReference() { return null; }
    public DatabaseReference getReference(String ref) { return null; }
    public void goOnline() {}
    public void goOffline() {}
    public void setLogLevel(Logger.Level level) {}
}
