package org.ixvoza.firebase.api.database;

/**
 * Why a listener was cancelled.
 */
public interface DatabaseError
{
    int getCode();
    
    String getMessage();
    
    String getDetails();
    
    DatabaseException toException();
}
