package com.google.firebase.auth;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseException;

/**
 * Error class representing Firebase Authentication errors.
 */
public class FirebaseAuthException extends FirebaseException {

    /**
     * Final and set only in the constructor, so an instance always reports the same code.
     */
    private final String errorCode;

    /**
     * Creates a new {@code FirebaseAuthException} with the specified error code and error message.
     *
     * @param errorCode the error code, validated by {@code Preconditions.checkNotEmpty}
     * @param message the error message
     */
    public FirebaseAuthException(@NonNull String errorCode, @NonNull String message) {
        super(message);
        // Stores the value returned by Preconditions.checkNotEmpty rather than the raw argument,
        // and getErrorCode returns that stored value.
        this.errorCode = Preconditions.checkNotEmpty(errorCode);
    }

    /**
     * Returns the error code which identifies the underlying Firebase Auth error.
     *
     * @return the error code passed to the constructor
     */
    @NonNull
    public String getErrorCode() {
        return errorCode;
    }
}
