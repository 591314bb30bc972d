// Stand-in (not the SDK): a credential from an identity provider.
package com.google.firebase.auth;

public abstract class AuthCredential {
}
