package com.google.firebase;

/**
 * A base exception for common errors that may be encountered when using Firebase APIs.
 *
 * @see #getErrorCode()
 */
public class FirebaseCommonException extends FirebaseException {
    /**
     * Set once in the constructor; any int is accepted without a range check.
     */
    private final int mErrorCode;

    public FirebaseCommonException(int errorCode) {
        super();
        mErrorCode = errorCode;
    }

    /**
     * An error code indicating the type of failure.
     */
    public int getErrorCode() {
        return mErrorCode;
    }
}
