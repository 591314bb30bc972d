/*
 * Exposes a native database error's code, message and details through the DatabaseError interface,
 * and converts it into the project's DatabaseException when asked.
 */
package org.ixvoza.firebase.provider.database;

import org.ixvoza.firebase.api.database.DatabaseError;

import org.ixvoza.firebase.api.database.DatabaseException;
import org.ixvoza.firebase.provider.WrapperBase;

public class DatabaseErrorWrapper extends WrapperBase<com.google.firebase.database.DatabaseError> implements DatabaseError
{
    
    
    public DatabaseErrorWrapper(final com.google.firebase.database.DatabaseError wrapped)
    {
        super(wrapped);
    }
    
    @Override
    public int getCode()
    {
        return getWrapped().getCode();
    }
    
    @Override
    public String getMessage()
    {
        return getWrapped().getMessage();
    }
    
    @Override
    public String getDetails()
    {
        return getWrapped().getDetails();
    }
    
    @Override
    public DatabaseException toException()
    {
        Throwable t = getWrapped().toException();
        // Only the native message and cause carry over. The native throwable itself is not
        // chained, so its own type and stack trace are absent from the new exception.
        return new DatabaseException(t.getMessage(), t.getCause());
    }
}
