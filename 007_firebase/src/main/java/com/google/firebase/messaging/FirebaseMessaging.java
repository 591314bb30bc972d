/*
 * getInstance makes a new instance per call; both topic methods return without acting.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public static FirebaseMessaging getInstance() { return new FirebaseMessaging(); }
    public void unsubscribeFromTopic(String topic) {}
    public void subscribeToTopic(String topic) {}
}
