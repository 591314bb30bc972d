/*
 * Error payload type, the value type returned by ApiErrorResponse.getError.
 */
package com.google.firebase.auth.api.model;

public class ApiError {
    public ApiError() {
    }

    public String getErrorMessage() {
        return null;
    }
}
