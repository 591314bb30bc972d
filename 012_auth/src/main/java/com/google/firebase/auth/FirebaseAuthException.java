package com.google.firebase.auth;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseException;

/**
 * Exception thrown during an error in FirebaseAuth.
 */
public class FirebaseAuthException extends FirebaseException {
    private final String errorCode;

    /**
     * The error code is kept apart from the message, which goes to the superclass unchanged.
     */
    public FirebaseAuthException(@NonNull final String errorCode, @NonNull final String message) {
        super(message);
        // Only the value returned by Preconditions.checkNotEmpty is stored and later returned by
        // getErrorCode.
        this.errorCode = Preconditions.checkNotEmpty(errorCode);
    }

    /**
     * @return The error code for this error.
     */
    @NonNull
    public String getErrorCode() {
        return errorCode;
    }
}
