/*
 * Response wrapper whose getError accessor yields the nested ApiError payload.
 */
package com.google.firebase.auth.api.model;

public class ApiErrorResponse {
    public ApiErrorResponse() {
    }

    public ApiError getError() {
        return null;
    }
}
