/*
 * Unchecked, so database failures need no throws clause.
 */
package org.ixvoza.firebase.api.database;

public class DatabaseException extends RuntimeException
{
    public DatabaseException(final String message, final Throwable cause)
    {
        super(message, cause);
    }
}
