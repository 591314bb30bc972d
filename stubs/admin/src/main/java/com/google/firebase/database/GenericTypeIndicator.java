// Stand-in for the admin SDK's GenericTypeIndicator (the SDK itself is not used): written from the
// calls in 026_provider. Subclassed anonymously to name a generic type for DataSnapshot.getValue.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {}
