// Stand-in (not the SDK): the base of the SDK's checked exceptions.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException() {
    }

    public FirebaseException(String message) {
        super(message);
    }
}
