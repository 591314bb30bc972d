// Stand-in (not the SDK): the outcome of a sign-in or link operation.
package com.google.firebase.auth;

public interface AuthResult {
}
