package org.ixvoza.firebase.api.database;

/**
 * Subclassed anonymously to name a generic type for {@link DataSnapshot#getValue(GenericTypeIndicator)}.
 */
public abstract class GenericTypeIndicator<T>
{
}
