/*
 * Unchecked exception that carries a non-null API error response and exposes the error message
 * found inside it.
 */
package com.google.android.gms.internal;

import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.api.model.ApiError;
import com.google.firebase.auth.api.model.ApiErrorResponse;

/**
 * Exception wrapping an API error response.
 */
public class AuthApiException extends RuntimeException {

    private ApiErrorResponse errorResponse;

    public AuthApiException(ApiErrorResponse errorResponse) {
        this.errorResponse = Preconditions.checkNotNull(errorResponse);
    }

    @Nullable
    private ApiError getErrorDetails() {
        return errorResponse != null ? errorResponse.getError() : null;
    }

    @Nullable
    public String getErrorMessage() {
        ApiError errorDetails = getErrorDetails();
        if (errorDetails != null) {
            return errorDetails.getErrorMessage();
        }
        // No detail message is passed to the superclass, so this fallback returns null when the
        // response holds no error object.
        return getMessage();
    }
}
